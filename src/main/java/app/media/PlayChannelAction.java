/*
 * Turns a tap on a video or on a saved watch entry into playback inside a YoutubeActivity, with
 * the branch chosen by kind. Kind 0 first offers the video to ZonaMusic.play. If that declines, it
 * converts the whole list into Channel objects and starts at the tapped one. Any other kind
 * resumes a WatchProgress channel.
 */
package app.media;

import com.raltetix.myempty.createapk.Channel;
import com.raltetix.myempty.createapk.ContentType;
import com.raltetix.myempty.createapk.YoutubeActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PlayChannelAction implements d8.l_2 {
    public final int kind;
    public final YoutubeActivity activity;

    public PlayChannelAction(YoutubeActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object a(Object obj) {
        int kind = this.kind;
        q7.k_2 unit = q7.k_2.a;
        int index = 0;
        YoutubeActivity activity = this.activity;
        switch (kind) {
            case 0: {
                Video video = (Video) obj;
                if (ZonaMusic.play(activity, video)) {
                    return unit;
                }
                // When activity.videos is empty the list comes from f9.d_2.N(video) instead, so
                // the tapped video is what gets converted.
                List all = activity.results.isEmpty() ? f9.d_2.N(video) : activity.results;
                int size = r7.j_2.t0(all);
                ArrayList arrayList = new ArrayList<>(size);
                for (Video o : (List<Video>) all) {
                    arrayList.add(new Channel(o.title, s.a_2.i("https://www.youtube.com/watch?v=", o.id), o.thumbnail, null, ZonaBrowse.group(activity), ContentType.MOVIE, null, 0L, false, o.id, false));
                }
                // Position of the selected video in the list, or -1 when it is missing.
                Iterator iter = all.iterator();
                int position = 0;
                while (true) {
                    if (!iter.hasNext()) {
                        position = -1;
                        break;
                    }
                    if (e8.i.a(((Video) iter.next()).id, video.id)) {
                        break;
                    }
                    position++;
                }
                // Example: with videos A, B, C and B tapped, the search stops at 1; with an id
                // that is absent it yields -1 and playback starts at index 0.
                ChannelHelper.playChannel(activity, arrayList, position >= 0 ? position : index, null);
                return unit;
            }
            default: {
                WatchProgress o = (WatchProgress) obj;
                Channel ch = o.channel;
                String ytId = ch.getYoutubeId();
                // Playback runs only when getYoutubeId is non-null and l8.g_2.H0 rejects it; the
                // channel then plays alone at index 0 from positionMs, otherwise nothing happens.
                if (ytId != null && !l8.g_2.H0(ytId)) {
                    ChannelHelper.playChannel(activity, f9.d_2.N(ch), 0, o.positionMs);
                }
                return unit;
            }
        }
    }
}
