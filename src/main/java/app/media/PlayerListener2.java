/*
 * Player listener that keeps LocalMediaPlayerActivity's title in step with its player by calling
 * updateTitle from both callbacks, A and v.
 */
package app.media;

import androidx.media3.exoplayer.ExoPlayer;

import com.raltetix.myempty.createapk.LocalMediaPlayerActivity;

public final class PlayerListener2 implements l1.n0_2 {
    public final LocalMediaPlayerActivity activity;
    public final ExoPlayer player;

    public PlayerListener2(LocalMediaPlayerActivity activity, ExoPlayer player) {
        this.activity = activity;
        this.player = player;
    }

    @Override
    public final void A(l1.a0_2 mediaItem, int reason) {
        int defaultInt = LocalMediaPlayerActivity.DEFAULT_INT;
        // The mediaItem, reason and state arguments are ignored; the title is always derived from
        // the stored player.
        this.activity.updateTitle(this.player);
    }

    @Override
    public final void v(int state) {
        int defaultInt = LocalMediaPlayerActivity.DEFAULT_INT;
        this.activity.updateTitle(this.player);
    }
}
