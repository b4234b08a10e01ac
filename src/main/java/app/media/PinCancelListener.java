/*
 * Cancel button of the adult PIN dialog: ClickHandler variant 0 (dismiss the dialog, close the adult
 * screen) under the name AdultActivity uses.
 */
package app.media;

import android.app.Dialog;
import android.view.View;

import com.raltetix.myempty.createapk.AdultActivity;

public final class PinCancelListener implements View.OnClickListener {
    public final ClickHandler handler;

    public PinCancelListener(Dialog dialog, int variant, AdultActivity activity) {
        this.handler = new ClickHandler(dialog, variant, activity);
    }

    @Override
    public final void onClick(View view) {
        handler.onClick(view);
    }
}
