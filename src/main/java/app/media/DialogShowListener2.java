/*
 * Styles a dialog when it is first shown, with the mode number picking which dialog it is and how
 * the three constructor values are cast. Modes 0 and 1 size the window for the adult or home
 * screen and put focus on its first control. Any other mode styles a security dialog: it clears
 * the window background, dims what lies behind it, labels the close button and wires its click.
 */
package app.media;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.raltetix.myempty.createapk.AdultActivity;
import com.raltetix.myempty.createapk.HomeActivity;
import com.raltetix.myempty.createapk.NativeSecurityShield;
import com.raltetix.myempty.createapk.vpn.R;

public final class DialogShowListener2 implements DialogInterface.OnShowListener {
    public final int mode;

    public DialogShowListener2(Object owner, KeyEvent.Callback callback, Object extra, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.callback = callback;
        this.extra = extra;
    }

    public final Object owner;
    public final KeyEvent.Callback callback;
    public final Object extra;

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        switch (mode) {
            case 0: {
                g.i adultActivity = (AdultActivity) owner;
                Dialog dialog = (Dialog) callback;
                forms.ItemBinding itemBinding = (forms.ItemBinding) extra;
                int defaultIndex = AdultActivity.DEFAULT_INDEX;
                // The width is 88 percent of the screen, capped at 520 dp. For example, a 1080 px
                // screen at density 2.0 gives min(950, 1040) = 950 px, and a 2400 px screen at
                // density 1.5 gives min(2112, 780) = 780 px.
                int width = Math.min((int) (adultActivity.getResources().getDisplayMetrics().widthPixels * 0.88f), (int) (520 * adultActivity.getResources().getDisplayMetrics().density));
                Window window = dialog.getWindow();
                if (window != null) {
                    // A height of -2 is WRAP_CONTENT, so the dialog grows only as tall as its
                    // content.
                    window.setLayout(width, -2);
                }
                ((TextInputEditText) itemBinding.etAdultPin).requestFocus();
                return;
            }
            case 1: {
                g.i homeActivity = (HomeActivity) owner;
                Dialog dialog = (Dialog) callback;
                app.secure.SessionWrapper dialogLoginBinding = (app.secure.SessionWrapper) extra;
                int initialIndex = HomeActivity.INITIAL_INDEX;
                int width = Math.min((int) (homeActivity.getResources().getDisplayMetrics().widthPixels * 0.88f), (int) (520 * homeActivity.getResources().getDisplayMetrics().density));
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setLayout(width, -2);
                }
                ((MaterialButton) dialogLoginBinding.target).requestFocus();
                return;
            }
            default: {
                Dialog dialog = (g.f_2) owner;
                View view = (View) callback;
                g.i screen = (g.i) extra;
                Window window = dialog.getWindow();
                if (window != null) {
                    // With a transparent window background only the inflated layout draws; a
                    // dimAmount of 0.78 strongly darkens the screen behind the dialog.
                    window.setBackgroundDrawableResource(android.R.color.transparent);
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    attributes.dimAmount = 0.78f;
                    window.setAttributes(attributes);
                }
                MaterialButton materialButton = (MaterialButton) view.findViewById(R.id.btnSecurityClose);
                // If the layout has no close button, the window styling still applies but no label
                // or click handler is set.
                if (materialButton != null) {
                    // The label comes from NativeSecurityShield text 7, and the local fallback is
                    // used only when that returns null.
                    String label = NativeSecurityShield.INSTANCE.text(7);
                    if (label == null) {
                        // fall back to decoding the label locally
                        int[] mask = ChannelHelper.spareTextFirst;
                        byte[] bytes = new byte[18];
                        for (int index = 0; index < 18; index++) {
                            // Each of the 18 bytes is built from the index and the matching entry
                            // of ChannelHelper.maskedBytes; the bytes are then turned into a
                            // string using l8.a_2.a.
                            bytes[index] = (byte) (index * 11 + 47 & 0xff ^ mask[index]);
                        }
                        label = new String(bytes, l8.a_2.a);
                    }
                    materialButton.setText(label);
                    materialButton.requestFocus();
                    // The close click is handled by ClickHandler mode 9, which receives both the
                    // dialog and the screen.
                    materialButton.setOnClickListener(new ClickHandler(dialog, 9, screen));
                    return;
                }
                return;
            }
        }
    }
}
