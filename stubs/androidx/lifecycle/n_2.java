// Stand-in for androidx.media3.common.BasePlayer (R8 put it at androidx.lifecycle.n_2): a real ForwardingPlayer; d() = play, g() = pause, X(6) = seekToPreviousMediaItem.
package androidx.lifecycle;

import androidx.media3.common.ForwardingPlayer;
import androidx.media3.common.Player;

public class n_2 extends ForwardingPlayer {
    public n_2(Player player) {
        super(player);
    }

    public void d() {
        play();
    }

    public void g() {
        pause();
    }

    /** seekToPreviousMediaItemInternal(seekCommand); the app passes COMMAND_SEEK_TO_PREVIOUS_MEDIA_ITEM (6). */
    public void X(int seekCommand) {
        seekToPreviousMediaItem();
    }
}
