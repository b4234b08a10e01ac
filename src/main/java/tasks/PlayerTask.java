/*
 * Delayed retry of a YouTube queue item (kind 2): when it runs, and only if the activity still
 * holds the player that failed, the current item's stream is resolved again and played from the
 * given position.
 */
package tasks;

import com.raltetix.myempty.createapk.Channel;
import com.raltetix.myempty.createapk.PlayerActivity;

public final class PlayerTask implements Runnable {
    public final PlayerActivity activity;
    public final t1.z_2 player;
    public final long position;
    public final int kind;

    public PlayerTask(PlayerActivity activity, t1.z_2 player, long position, int kind) {
        this.activity = activity;
        this.player = player;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void run() {
        PlayerActivity activity = this.activity;
        if (activity.player != this.player) {
            return;
        }
        Channel channel = (Channel) r7.h.C0(activity.currentIndex, activity.channels);
        if (channel != null) {
            activity.loadYoutubeStream(channel, this.position);
        }
    }
}
