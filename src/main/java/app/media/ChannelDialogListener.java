/*
 * Positive button of the playlist's "remove from favourites" dialog: DialogActionListener's
 * playlist kind (toggle the favourite, drop the channel from the list) under the name
 * PlaylistItemHandler uses.
 */
package app.media;

import android.content.DialogInterface;

import com.raltetix.myempty.createapk.Channel;
import com.raltetix.myempty.createapk.PlaylistActivity;

public final class ChannelDialogListener implements DialogInterface.OnClickListener {
    public final DialogActionListener listener;

    public ChannelDialogListener(PlaylistActivity activity, Channel channel, int kind) {
        this.listener = new DialogActionListener(activity, channel, kind);
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        listener.onClick(dialogInterface, which);
    }
}
