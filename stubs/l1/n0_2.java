// Stand-in for androidx.media3.common.Player.Listener (R8 name l1.n0_2): the real interface, with the short-named callbacks the app overrides.
package l1;

import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;

public interface n0_2 extends Player.Listener {
    /** onTracksChanged */
    default void D(b1_2 tracks) {}

    /** onPlayerError */
    default void G(j0 error) {}

    /** onVideoSizeChanged */
    default void r(e1_2 videoSize) {}

    /** onPlaybackStateChanged */
    default void v(int state) {}

    /** onMediaItemTransition */
    default void A(a0_2 mediaItem, int reason) {}

    /**
     * Player.Listener's own defaults do nothing; these defaults wrap each media3 value and pass it
     * to the short-named method, so overriding only the short names is enough.
     */
    @Override
    default void onTracksChanged(Tracks tracks) {
        D(new b1_2(tracks));
    }

    @Override
    default void onPlayerError(PlaybackException error) {
        G(error instanceof j0 ? (j0) error : new j0(error));
    }

    @Override
    default void onVideoSizeChanged(VideoSize videoSize) {
        r(new e1_2(videoSize));
    }

    @Override
    default void onPlaybackStateChanged(int state) {
        v(state);
    }

    @Override
    default void onMediaItemTransition(MediaItem mediaItem, int reason) {
        A(mediaItem == null ? null : new a0_2(mediaItem), reason);
    }
}
