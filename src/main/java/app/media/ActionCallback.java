/*
 * Item-click callback (Function1) of the category grid, the episode list and the home live list,
 * the mode picking the screen: 1 opens a grid item among the grid's items, 2 plays the episode at
 * the clicked position within its season's sorted episodes, 3 opens a live channel among the home
 * screen's live items.
 */
package app.media;

import android.content.Context;

import com.raltetix.myempty.createapk.DetailActivity;
import com.raltetix.myempty.createapk.SeriesEpisode;

import java.util.ArrayList;
import java.util.List;

public final class ActionCallback implements d8.l_2 {
    public final Object owner;
    public final int mode;
    public final List items;

    public ActionCallback(Object owner, int mode, List items) {
        this.owner = owner;
        this.mode = mode;
        this.items = items;
    }

    @Override
    public final Object a(Object value) {
        switch (mode) {
            case 2: {
                ArrayList channels = new ArrayList(items.size());
                for (Object episode : items) {
                    channels.add(((SeriesEpisode) episode).getChannel());
                }
                ((DetailActivity) owner).playChannel((Integer) value, channels);
                break;
            }
            default:
                ChannelHelper.openItem((Context) owner, (MediaItem) value, items);
                break;
        }
        return q7.k_2.a;
    }
}
