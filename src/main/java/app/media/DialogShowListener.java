/*
 * Show listener that prepares a dialog window when it appears. Kinds 0 to 2 do the same thing,
 * clearing the window background of a g.f_2 when it has a window. Any other kind sizes the
 * HomeActivity's autoReloadDialog, read from the activity rather than from the dialogInterface
 * argument.
 */
package app.media;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Window;

import com.raltetix.myempty.createapk.HomeActivity;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final int kind;
    public final Object target;

    public DialogShowListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0: {
                Window window = ((g.f_2) this.target).getWindow();
                if (window != null) {
                    window.setBackgroundDrawableResource(android.R.color.transparent);
                    return;
                }
                return;
            }
            case 1: {
                Window window = ((g.f_2) this.target).getWindow();
                if (window != null) {
                    window.setBackgroundDrawableResource(android.R.color.transparent);
                    return;
                }
                return;
            }
            case 2: {
                Window window = ((g.f_2) this.target).getWindow();
                if (window != null) {
                    window.setBackgroundDrawableResource(android.R.color.transparent);
                    return;
                }
                return;
            }
            default: {
                HomeActivity activity = (HomeActivity) this.target;
                Dialog dialog = activity.reloadDialog;
                // Nothing happens when autoReloadDialog is null or has no window.
                if (dialog != null) {
                    Window dialogWindow = dialog.getWindow();
                    if (dialogWindow == null) {
                        return;
                    }
                    // 88% of the screen width, capped at 520dp.
                    int screenWidth = (int) (((float) activity.getResources().getDisplayMetrics().widthPixels) * 0.88f);
                    // Example: 1080 px at density 2.625 gives 950 against a cap of 1365, so 950 is
                    // used. 2560 px at density 2 gives 2252, which is capped at 1040.
                    int maxWidth = (int) (520.0f * activity.getResources().getDisplayMetrics().density);
                    if (screenWidth > maxWidth) {
                        screenWidth = maxWidth;
                    }
                    // -2 is WRAP_CONTENT, so only the width is fixed.
                    dialogWindow.setLayout(screenWidth, -2);
                    return;
                }
                return;
            }
        }
    }
}
