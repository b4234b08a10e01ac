/*
 * Dialog click listener that keeps a channel and a position from creation and passes both to
 * PlayerActivity.playChannel when a button is clicked.
 */
package app.media;

import android.content.DialogInterface;

import com.raltetix.myempty.createapk.Channel;
import com.raltetix.myempty.createapk.PlayerActivity;

public final class PlayerChannelClickListener implements DialogInterface.OnClickListener {
    public final PlayerActivity activity;
    public final Channel channel;
    public final long position;

    public PlayerChannelClickListener(PlayerActivity activity, Channel channel, long position) {
        this.activity = activity;
        this.channel = channel;
        this.position = position;
    }

    /**
     * The which argument is ignored, so every button of the dialog triggers the same playChannel
     * call.
     */
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        int stable = PlayerActivity.stable;
        this.activity.playChannel(this.channel, this.position);
    }
}
