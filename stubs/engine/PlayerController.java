// Stand-in for androidx.media3.exoplayer.ExoPlayer (invented name engine.PlayerController): the real interface plus the short name z() = isPlaying().
package engine;

import androidx.media3.exoplayer.ExoPlayer;

public interface PlayerController extends ExoPlayer {
    /** isPlaying() */
    default boolean z() {
        return isPlaying();
    }
}
