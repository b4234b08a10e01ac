/*
 * A dialog button listener whose action number picks the behavior: action 0 treats the target as a
 * HomeActivity and closes its whole task stack with finishAffinity. Any other action treats the
 * target as a callbacks.ActionCallback.
 */
package app.media;

import android.content.DialogInterface;

import com.raltetix.myempty.createapk.HomeActivity;

public final class DialogButtonClickListener implements DialogInterface.OnClickListener {
    public final int action;

    public DialogButtonClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    public final Object target;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (action) {
            case 0: {
                ((HomeActivity) target).finishAffinity();
                return;
            }
            default: {
                callbacks.ActionCallback actionCallback = (callbacks.ActionCallback) target;
                // The dialog is dismissed before onAction runs, so the callback always sees it
                // closed; the which argument is never read, so every button acts the same way.
                dialogInterface.dismiss();
                actionCallback.onAction();
                return;
            }
        }
    }
}
