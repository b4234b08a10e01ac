/*
 * Dialog button handler whose kind, fixed at construction, decides which screen the target is cast
 * to and what the payload must be. Kind 0 deletes a download and reloads the list. Kind 1 clears a
 * channel's saved progress on the home screen. Kind 2 clears progress and restarts playback. Any
 * other value toggles a favorite in a playlist and removes that channel's entries from the shown
 * list. A kind paired with the wrong screen or payload type fails with ClassCastException when the
 * button is clicked.
 */
package app.media;

import android.content.DialogInterface;
import android.widget.Toast;

import com.raltetix.myempty.createapk.Channel;
import com.raltetix.myempty.createapk.DownloadsActivity;
import com.raltetix.myempty.createapk.HomeActivity;
import com.raltetix.myempty.createapk.HomeItem;
import com.raltetix.myempty.createapk.PlayerActivity;
import com.raltetix.myempty.createapk.PlaylistActivity;
import com.raltetix.myempty.createapk.vpn.R;

import java.util.ArrayList;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final g.i target;
    public final Object payload;

    public DialogActionListener(g.i screenContext, Object obj, int i) {
        this.kind = i;
        this.target = screenContext;
        this.payload = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int kind = this.kind;
        Object obj = this.payload;
        g.i screenContext = this.target;
        switch (kind) {
            case 0:
                DownloadsActivity downloadsActivity = (DownloadsActivity) screenContext;
                DownloadItem downloadItem = (DownloadItem) obj;
                int i2 = DownloadsActivity.defaultFlag;
                // The row behind the item's content URI is deleted with no selection, then the
                // list is reloaded so the removed item disappears.
                downloadsActivity.getContentResolver().delete(downloadItem.uri, null, null);
                downloadsActivity.loadDownloads();
                break;
            case 1:
                HomeActivity homeActivity = (HomeActivity) screenContext;
                Channel channel = (Channel) obj;
                int i3 = HomeActivity.INITIAL_INDEX;
                // Progress is keyed by the channel URL; showContent then redraws the type
                // currently shown, so the removed entry leaves the home screen.
                ChannelHelper.removeProgress(homeActivity, channel.getUrl());
                Toast.makeText(homeActivity, R.string.continue_watching_removed, 0).show();
                homeActivity.showContent(homeActivity.currentType);
                break;
            case 2:
                PlayerActivity playerActivity = (PlayerActivity) screenContext;
                Channel channel2 = (Channel) obj;
                int i4 = PlayerActivity.DEFAULT_INDEX;
                ChannelHelper.removeProgress(playerActivity, channel2.getUrl());
                // After the saved progress is cleared, playback starts again at position 0 instead
                // of resuming.
                playerActivity.playChannel(channel2, 0L);
                break;
            default:
                PlaylistActivity playlistActivity = (PlaylistActivity) screenContext;
                Channel channel3 = (Channel) obj;
                int i5 = PlaylistActivity.DEFAULT_TYPE;
                ChannelHelper.toggleFavorite(playlistActivity, channel3);
                Iterable<MediaItem> iterable = playlistActivity.items;
                ArrayList arrayList = new ArrayList();
                // Entries that are not HomeItem.Single, or that have no channel, are compared
                // using a null URL. Each entry is kept only when e8.i.a reports no match with the
                // toggled channel's URL.
                for (MediaItem mediaItem : iterable) {
                    HomeItem.Single single = mediaItem instanceof HomeItem.Single ? (HomeItem.Single) mediaItem : null;
                    Channel channel4 = single != null ? single.getChannel() : null;
                    String url = channel4 != null ? channel4.getUrl() : null;
                    if (!e8.i.a(url, channel3.getUrl())) {
                        arrayList.add(mediaItem);
                    }
                }
                // The filtered list replaces items before updateItems runs, so later clicks filter
                // the reduced list.
                playlistActivity.items = arrayList;
                playlistActivity.updateItems(arrayList);
                break;
        }
    }
}
