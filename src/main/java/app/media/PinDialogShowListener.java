/*
 * Show listener of the adult PIN dialog: DialogShowListener2 mode 0 (width 88 % up to 520 dp, focus
 * on the PIN field) under the name AdultActivity uses.
 */
package app.media;

import android.app.Dialog;
import android.content.DialogInterface;

import com.raltetix.myempty.createapk.AdultActivity;

public final class PinDialogShowListener implements DialogInterface.OnShowListener {
    public final DialogShowListener2 listener;

    public PinDialogShowListener(AdultActivity activity, Dialog dialog, a2.q_2 binding, int mode) {
        this.listener = new DialogShowListener2(activity, dialog, binding, mode);
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        listener.onShow(dialogInterface);
    }
}
