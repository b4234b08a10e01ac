/*
 * Callback of the YouTube screen (kind 5): the step that continues the screen after the one-time
 * onboarding, run at once when onboarding was already shown, or by the dialog's Done button. It
 * hands the focus back to the search box.
 */
package app.callback;

import com.google.android.material.textfield.TextInputEditText;
import com.raltetix.myempty.createapk.YoutubeActivity;

public final class ActionCallback implements Runnable, b.d_2 {
    public final Object target;
    public final int kind;

    public ActionCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        b();
    }

    @Override
    public final Object b() {
        YoutubeActivity activity = (YoutubeActivity) this.target;
        if (activity.binding != null && !activity.isFinishing()) {
            ((TextInputEditText) activity.binding.searchInput).requestFocus();
        }
        return kotlin.Unit.INSTANCE;
    }
}
