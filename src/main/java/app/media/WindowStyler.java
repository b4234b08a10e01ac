/*
 * Show listener of the home onboarding dialog (mode 0): clears the window background, so only the
 * layout's own drawing shows.
 */
package app.media;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Window;

public final class WindowStyler implements DialogInterface.OnShowListener {
    public final Dialog dialog;
    public final int mode;

    public WindowStyler(Dialog dialog, int mode) {
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }
}
