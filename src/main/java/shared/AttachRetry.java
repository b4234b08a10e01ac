/*
 * Retry posted by AudioVisualizerView.attachPlayer while the player has no audio session yet
 * (kind 8): tries again with the same player, as long as the view still shows that player.
 */
package shared;

import androidx.media3.exoplayer.ExoPlayer;

import app.media.AudioVisualizerView;

public final class AttachRetry implements Runnable {
    public final Object target;
    public final int kind;
    public final Object value;

    public AttachRetry(Object target, int kind, Object value) {
        this.target = target;
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final void run() {
        AudioVisualizerView view = (AudioVisualizerView) this.target;
        if (view.player == this.value) {
            view.attachPlayer((ExoPlayer) this.value);
        }
    }
}
