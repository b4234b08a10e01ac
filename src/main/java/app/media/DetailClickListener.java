/*
 * Click handler for the detail screen whose mode picks the action. Mode 0 plays the episode at
 * index, and any other mode switches the activity to the season at index.
 */
package app.media;

import android.view.View;

import com.raltetix.myempty.createapk.DetailActivity;
import com.raltetix.myempty.createapk.SeriesEpisode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DetailClickListener implements View.OnClickListener {
    public final int mode;
    public final DetailActivity activity;
    public final int index;

    public DetailClickListener(DetailActivity activity, int index, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        int index = this.index;
        DetailActivity detailActivity = this.activity;
        switch (mode) {
            case 0:
                // Episodes are mapped to their channels in the same order, so index points at the
                // same entry in the list passed to playChannel.
                Iterable episodes = detailActivity.episodes;
                ArrayList channels = new ArrayList<>(r7.j_2.t0(episodes));
                Iterator iterator = episodes.iterator();
                while (iterator.hasNext()) {
                    Object item = iterator.next();
                    SeriesEpisode episode = (SeriesEpisode) item;
                    channels.add(episode.getChannel());
                }
                List list = channels;
                detailActivity.playChannel(index, list);
                return;
            default:
                int defaultSeason = DetailActivity.DEFAULT_SEASON;
                detailActivity.showSeason(index);
                return;
        }
    }
}
