/*
 * Small steps of the home screen picked by mode: 0 gives the title of the continue-watching row
 * (also its key, read through HomeActivity.continueTitle); 1 is the step after the first-run
 * onboarding, run when its dialog is done or when it was shown before: the focus goes to the
 * content list.
 */
package app.media;

import com.raltetix.myempty.createapk.HomeActivity;

public final class HomeTitleProvider implements d8.a_2, OnboardingCallback {
    public final HomeActivity activity;
    public final int mode;

    public HomeTitleProvider(HomeActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final Object b() {
        if (mode == 0) {
            return "Seguir viendo";
        }
        if (activity.binding != null && !activity.isFinishing()) {
            activity.binding.rvMain.requestFocus();
        }
        return q7.k_2.a;
    }

    @Override
    public final void onDone() {
        b();
    }
}
