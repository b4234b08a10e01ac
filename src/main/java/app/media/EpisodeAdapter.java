/*
 * Episode list of the detail screen: one item_channel row per episode, titled "E<number> · name",
 * with the season below and the episode's logo. A click hands the row's position to
 * onEpisodeClick through IndexClickListener kind 1.
 */
package app.media;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import coil.Coil;
import coil.request.ImageRequest;

import com.raltetix.myempty.createapk.Channel;
import com.raltetix.myempty.createapk.SeriesEpisode;
import com.raltetix.myempty.createapk.vpn.R;

import java.util.List;

public final class EpisodeAdapter extends z3.m0_2 {
    public final List<SeriesEpisode> episodes;
    public final d8.l_2 onEpisodeClick;

    /**
     * The constructor keeps the caller's list itself, not a copy, so the row count and every bind
     * read that list as it is at that moment.
     */
    public EpisodeAdapter(List<SeriesEpisode> episodes, d8.l_2 onEpisodeClick) {
        this.episodes = episodes;
        this.onEpisodeClick = onEpisodeClick;
    }

    @Override
    public int c() {
        // Each call reads the list's current size; nothing here caches the count.
        return episodes.size();
    }

    @Override
    public z3.j1_2 l(ViewGroup parent, int viewType) {
        // Rows are inflated with attachToRoot false, so the RecyclerView adds each row to the list
        // itself.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel, parent, false));
    }

    @Override
    public void k(z3.j1_2 holder, int position) {
        // The title joins the episode number and the channel name; episode 3 of a channel named
        // Pilot reads "E3 · Pilot". The second line is season_tab_label filled with the season.
        SeriesEpisode episode = episodes.get(position);
        Channel channel = episode.getChannel();
        View row = holder.a;
        ((TextView) row.findViewById(R.id.tvName)).setText("E" + episode.getEpisodeNum() + " · " + channel.getName());
        ((TextView) row.findViewById(R.id.tvGroup)).setText(
                row.getContext().getString(R.string.season_tab_label, episode.getSeason()));
        ImageView logo = row.findViewById(R.id.ivLogo);
        // Each bind queues a new Coil request into the same ImageView; the placeholder shows while
        // the logo loads and stays when it fails.
        Coil.imageLoader(row.getContext()).enqueue(new ImageRequest.Builder(row.getContext())
                .data(channel.getLogo())
                .placeholder(R.drawable.ic_channel_placeholder)
                .error(R.drawable.ic_channel_placeholder)
                .target(logo)
                .build());
        // A new listener is set on every bind, so the row hands on the position of its latest
        // bind.
        row.setOnClickListener(new IndexClickListener(this, position, 1));
    }

    static final class Holder extends z3.j1_2 {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
