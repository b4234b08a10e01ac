/*
 * The app's own back-press callback of the home screen (not a library class; it landed under
 * this package name), kind 1: back asks whether to leave the app; yes closes the whole task
 * (DialogButtonClickListener 0 = finishAffinity), no keeps the home screen.
 */
package c1;

import androidx.activity.OnBackPressedCallback;

import app.media.DialogButtonClickListener;

import com.raltetix.myempty.createapk.HomeActivity;
import com.raltetix.myempty.createapk.vpn.R;

public final class y_2 extends OnBackPressedCallback {
    public final HomeActivity home;
    public final int kind;

    public y_2(HomeActivity home, int kind) {
        super(true);
        this.home = home;
        this.kind = kind;
    }

    @Override
    public final void handleOnBackPressed() {
        g.e builder = new g.e(home);
        builder.a.d = home.getText(R.string.dialog_exit_title);
        builder.a.f = home.getText(R.string.dialog_exit_message);
        builder.setPositiveButton(R.string.dialog_exit_yes, new DialogButtonClickListener(home, 0))
                .setNegativeButton(R.string.dialog_exit_no, null)
                .c();
    }
}
