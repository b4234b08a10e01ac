/*
 * Closes a dialog when a view is clicked; the clicked view itself is not read.
 */
package app.media;

import android.app.Dialog;
import android.view.View;

import com.raltetix.myempty.createapk.HomeActivity;
import com.raltetix.myempty.createapk.PlayerActivity;

public final class DismissClickListener implements View.OnClickListener {
    public final int mode;
    public final Dialog dialog;

    public DismissClickListener(Dialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Every mode branch, 0 through 3 and any other value, ends by dismissing the dialog and
        // returning, so mode never changes the outcome. A null dialog makes dismiss throw.
        switch (this.mode) {
            case 0:
                int initialIndex = HomeActivity.INITIAL_INDEX;
                this.dialog.dismiss();
                return;
            case 1:
                int defaultIndex = PlayerActivity.DEFAULT_INDEX;
                this.dialog.dismiss();
                return;
            case 2:
                int defaultIndex2 = PlayerActivity.DEFAULT_INDEX;
                this.dialog.dismiss();
                return;
            default:
                int defaultIndex3 = PlayerActivity.DEFAULT_INDEX;
                this.dialog.dismiss();
                return;
        }
    }
}
