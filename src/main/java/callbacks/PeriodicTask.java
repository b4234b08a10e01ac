/*
 * PlayerActivity's releaseRunnable: saves the watch position of the playing item and posts itself
 * again five seconds later on the activity's backgroundHandler while the activity still drives
 * a player.
 * PlayerListener posts it afresh each time playback becomes ready.
 */
package callbacks;

import com.raltetix.myempty.createapk.PlayerActivity;

public final class PeriodicTask implements Runnable {
    public final PlayerActivity activity;

    public PeriodicTask(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        PlayerActivity activity = this.activity;
        activity.saveProgress();
        if (activity.player != null && activity.holdsPlayer()) {
            activity.backgroundHandler.postDelayed(this, 5000L);
        }
    }
}
