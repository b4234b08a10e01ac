/*
 * Runnable that asks LocalMediaPlayerActivity to bind its audio service. Both kinds run the same
 * call, so the kind makes no difference to what happens.
 */
package app.media;

import com.raltetix.myempty.createapk.LocalMediaPlayerActivity;

public final class LocalMediaRefresh implements Runnable {
    public final int kind;
    public final LocalMediaPlayerActivity activity;

    public LocalMediaRefresh(LocalMediaPlayerActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        LocalMediaPlayerActivity activity = this.activity;
        switch (kind) {
            case 0:
                int defaultInt = LocalMediaPlayerActivity.DEFAULT_INT;
                // Runs on whatever thread executes this Runnable, and calls bindAudioService with
                // no check of the activity's state.
                activity.bindAudioService();
                return;
            default:
                int defaultInt1 = LocalMediaPlayerActivity.DEFAULT_INT;
                activity.bindAudioService();
                return;
        }
    }
}
