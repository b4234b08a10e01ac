/*
 * Opens LocalMediaPlayerActivity for a tapped download, passing its URI, name and MIME type as
 * extras. For audio items it also passes the whole list as parallel URI and title lists, plus the
 * tapped item's position in that list. Other kinds of item open just the one entry.
 */
package app.media;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.raltetix.myempty.createapk.DownloadsActivity;
import com.raltetix.myempty.createapk.LocalMediaPlayerActivity;

import java.util.ArrayList;
import java.util.Iterator;

public final class OpenLocalPlayerAction implements d8.a_2 {
    public final DownloadsActivity activity;
    public final DownloadItem item;
    public final ArrayList items;

    public OpenLocalPlayerAction(DownloadsActivity activity, DownloadItem item, ArrayList items) {
        this.activity = activity;
        this.item = item;
        this.items = items;
    }

    @Override
    public final Object b() {
        DownloadsActivity activity = this.activity;
        DownloadItem item = this.item;
        int defaultFlag = DownloadsActivity.defaultFlag;
        Context context = activity;
        Intent intent = new Intent(context, LocalMediaPlayerActivity.class);
        Uri uri = item.uri;
        intent.putExtra("local_media_uri", uri.toString());
        intent.putExtra("local_media_title", item.name);
        intent.putExtra("local_media_mime", item.mime);
        if (item.kind == MediaType.AUDIO) {
            ArrayList queue = this.items;
            // Both lists are built from the same queue in the same order, so index i names the
            // same item in each list.
            ArrayList uris = new ArrayList(r7.j_2.t0(queue));
            Iterator iterator = queue.iterator();
            while (iterator.hasNext()) {
                Object entry = iterator.next();
                uris.add(((DownloadItem) entry).uri.toString());
            }
            intent.putStringArrayListExtra("local_audio_queue_uris", new ArrayList(uris));
            ArrayList titles = new ArrayList(r7.j_2.t0(queue));
            Iterator titleIterator = queue.iterator();
            while (titleIterator.hasNext()) {
                Object entry = titleIterator.next();
                titles.add(((DownloadItem) entry).name);
            }
            intent.putStringArrayListExtra("local_audio_queue_titles", new ArrayList(titles));
            // Position of the clicked item in the queue, or the start if it is not found
            int clickedIndex = 0;
            int index = 0;
            Iterator indexIterator = queue.iterator();
            while (true) {
                if (indexIterator.hasNext()) {
                    Object entry = indexIterator.next();
                    // Items are matched by URI equality, and the first match wins, so duplicates
                    // resolve to the earliest. With no match, index becomes -1 and clickedIndex
                    // stays 0; a queue of three that lacks the URI therefore starts at 0.
                    if (!((DownloadItem) entry).uri.equals(uri)) {
                        ++index;
                        continue;
                    }
                } else {
                    index = -1;
                }
                if (index >= 0) {
                    clickedIndex = index;
                }
                intent.putExtra("local_audio_queue_index", clickedIndex);
                break;
            }
        }
        // The activity is started from the DownloadsActivity context, and the action returns
        // q7.k_2.a.
        context.startActivity(intent);
        return q7.k_2.a;
    }
}
