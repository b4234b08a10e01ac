/*
 * Clears an activity's dialog field when that dialog is dismissed. Mode 0 clears pinDialog on
 * AdultActivity, and any other mode clears loadingDialog on HomeActivity.
 */
package app.media;

import android.app.Dialog;
import android.content.DialogInterface;

import com.raltetix.myempty.createapk.AdultActivity;
import com.raltetix.myempty.createapk.HomeActivity;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final int mode;

    public DialogDismissListener(SessionGuardActivity sessionGuardActivity, Dialog dialog, int mode) {
        this.mode = mode;
        this.owner = sessionGuardActivity;
        this.dialog = dialog;
    }

    public final SessionGuardActivity owner;
    public final Dialog dialog;

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (mode) {
            case 0: {
                AdultActivity adultActivity = (AdultActivity) owner;
                Dialog dialog = this.dialog;
                // The identity check clears the field only when it still points at this dialog. If
                // a newer dialog has already been stored, the old dismissal leaves the newer
                // reference in place. The same rule applies in the other branch.
                if (adultActivity.pinDialog == dialog) {
                    adultActivity.pinDialog = null;
                    return;
                }
                return;
            }
            default: {
                HomeActivity homeActivity = (HomeActivity) owner;
                Dialog dialog = this.dialog;
                if (homeActivity.loadingDialog == dialog) {
                    homeActivity.loadingDialog = null;
                    return;
                }
                return;
            }
        }
    }
}
