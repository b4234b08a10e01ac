/*
 * Lets the keyboard's Go or Done action in the PIN dialog run the same AdultActivity.validatePin
 * call that the dialog's button runs.
 */
package app.media;

import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.TextView;

import com.raltetix.myempty.createapk.AdultActivity;

public final class PinEditorActionListener implements TextView.OnEditorActionListener {
    public final AdultActivity activity;

    public final Dialog dialog;

    public final a2.q_2 callback;

    public PinEditorActionListener(AdultActivity activity, Dialog dialog, a2.q_2 callback) {
        this.activity = activity;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final boolean onEditorAction(TextView editText, int i, KeyEvent keyEvent) {
        // 2 = IME_ACTION_GO, 6 = IME_ACTION_DONE
        if (i == 2 || i == 6) {
            this.activity.validatePin(this.dialog, this.callback);
            // Returning true consumes the action, and false leaves other IME actions to default
            // handling.
            return true;
        }
        return false;
    }
}
