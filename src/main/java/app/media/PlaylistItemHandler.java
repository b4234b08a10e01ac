/*
 * Handles an item action in PlaylistActivity, chosen by variant. Variant 0 opens the tapped
 * MediaItem and passes the activity's whole items list along with it. Any other variant asks
 * whether to remove a channel from favorites and returns whether it built that dialog.
 */
package app.media;

import com.raltetix.myempty.createapk.Channel;
import com.raltetix.myempty.createapk.HomeItem;
import com.raltetix.myempty.createapk.PlaylistActivity;
import com.raltetix.myempty.createapk.vpn.R;

import java.util.List;

public final class PlaylistItemHandler implements d8.l_2 {
    public final int variant;
    public final PlaylistActivity activity;

    public PlaylistItemHandler(PlaylistActivity playlistActivity, int i) {
        this.variant = i;
        this.activity = playlistActivity;
    }

    @Override
    public final Object a(Object obj) {
        boolean z;

        Channel channel;

        switch (this.variant) {
            case 0:
                PlaylistActivity playlistActivity = this.activity;
                MediaItem mediaItem = (MediaItem) obj;
                int i = PlaylistActivity.DEFAULT_TYPE;
                e8.i.e(mediaItem, "item");
                ChannelHelper.openItem(playlistActivity, mediaItem, (List) playlistActivity.items);
                return q7.k_2.a;
            default:
                PlaylistActivity playlistActivity2 = this.activity;
                MediaItem mediaItem2 = (MediaItem) obj;
                int i2 = PlaylistActivity.DEFAULT_TYPE;
                e8.i.e(mediaItem2, "item");
                // Only a HomeItem.Single with a non-null channel leads to a dialog; any other item
                // returns false.
                HomeItem.Single homeItem$Single = mediaItem2 instanceof HomeItem.Single ? (HomeItem.Single) mediaItem2 : null;
                if (homeItem$Single == null || (channel = homeItem$Single.getChannel()) == null) {
                    z = false;
                } else {
                    g.e dialogBuilder = new g.e(playlistActivity2);
                    g.b_2 params = dialogBuilder.a;
                    params.d = params.a.getText(R.string.favorites_title);
                    params.f = "\u00bfQuitar \"" + channel.getName() + "\" de favoritos?";
                    // Removal happens only through the positive button, using
                    // ChannelDialogListener with code 3, while the negative button has no
                    // listener. True is returned as soon as c() has been called, before the user
                    // answers.
                    dialogBuilder.setNegativeButton(R.string.dialog_exit_no, null)
                            .setPositiveButton(R.string.continue_watching_remove_action, new ChannelDialogListener(playlistActivity2, channel, 3))
                            .c();
                    z = true;
                }
                return Boolean.valueOf(z);
        }
    }
}
