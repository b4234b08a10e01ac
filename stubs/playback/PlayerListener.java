// Stand-in for androidx.media3.common.Player.Listener (invented name playback.PlayerListener): the real interface, with renamed callbacks.
package playback;

import androidx.media3.common.Player;

public interface PlayerListener extends Player.Listener {
    /** onIsPlayingChanged */
    default void onPlayingChanged(boolean isPlaying) {}

    /** onPositionDiscontinuity, with the new position */
    default void onPositionChanged(PositionInfo position, int reason) {}

    @Override
    default void onIsPlayingChanged(boolean isPlaying) {
        onPlayingChanged(isPlaying);
    }

    @Override
    default void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        onPositionChanged(new PositionInfo(newPosition), reason);
    }
}
