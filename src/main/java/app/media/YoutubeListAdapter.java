/*
 * List adapter that renders either YouTube video rows or continue-watching rows. Which constructor
 * ran fixes the mode. l inflates that mode's layout and builds the matching holder. k fills the
 * holder from the item at the position, starts the image load and sets the click listener. Mode 0
 * expects Video items in RootViewHolder; mode 1 expects WatchProgress items in
 * ChannelRowViewHolder. Any mismatch fails with a ClassCastException.
 */
package app.media;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.databinding.ItemViewBinding;

import com.raltetix.myempty.createapk.vpn.R;

import java.util.List;

public final class YoutubeListAdapter extends z3.d0 {
    /**
     * One diff callback per mode; each constructor passes the one that matches its item type.
     */
    public static final app.media.DiffItemCallback VIDEO_DIFF_CALLBACK = new app.media.DiffItemCallback(0);
    public static final app.media.DiffItemCallback CONTINUE_DIFF_CALLBACK = new app.media.DiffItemCallback(1);
    /**
     * 0 selects video rows; any other value takes the default branches for continue rows.
     */
    public final int mode;

    public YoutubeListAdapter(d8.l_2 onPlay) {
        super(VIDEO_DIFF_CALLBACK);
        this.mode = 0;
        this.onItemClick = onPlay;
    }

    public final d8.l_2 onItemClick;

    @Override
    public final void k(z3.j1_2 holder, int i) {
        switch (this.mode) {
            case 0:
                RootViewHolder viewHolder = (RootViewHolder) holder;
                Integer num = Integer.valueOf(R.drawable.ic_poster_placeholder);
                Video video = (Video) d.f.get(i);
                bindings.ItemViewBinding itemViewBinding = viewHolder.binding;
                itemViewBinding.tvYoutubeTitle.setText(video.title);
                TextView textView = itemViewBinding.tvYoutubeAuthor;
                s7.c_2 builder = new s7.c_2(10);
                String author = video.author;
                // The author, duration and views pieces are each dropped when l8.g_2.H0 holds for
                // them, so the separator never surrounds an empty piece.
                if (l8.g_2.H0(author)) {
                    author = null;
                }
                if (author != null) {
                    builder.add(author);
                }
                String durationLabel = "";
                // Example: 3725 seconds gives hours 1, minutes 2 and seconds 5, joined with colons
                // after J0 at width 2 on the last two. 125 seconds gives minutes 2 and seconds 5
                // with no hours part. Zero or negative durations add no piece.
                if (video.durationSeconds <= 0) {
                    durationLabel = "";
                } else {
                    int hours = video.durationSeconds / 3600;
                    int minutes = video.durationSeconds % 3600 / 60;
                    int remainingSeconds = video.durationSeconds % 60;
                    if (hours > 0) {
                        durationLabel = hours + ":" + l8.g_2.J0(2, String.valueOf(minutes)) + ":" + l8.g_2.J0(2, String.valueOf(remainingSeconds));
                    } else {
                        durationLabel = minutes + ":" + l8.g_2.J0(2, String.valueOf(remainingSeconds));
                    }
                }
                String duration = l8.g_2.H0(durationLabel) ? null : durationLabel;
                if (duration != null) {
                    builder.add(duration);
                }
                String viewsLabel = "";
                if (video.views > 0) {
                    // Integer division truncates: 1,500,000 views gives 1 M vistas, 2,500 gives 2
                    // K vistas, 999 stays 999 vistas, and 0 adds nothing.
                    if (video.views >= 1000000) {
                        viewsLabel = (video.views / 1000000) + " M vistas";
                    } else if (video.views >= 1000L) {
                        viewsLabel = (video.views / 1000L) + " K vistas";
                    } else {
                        viewsLabel = video.views + " vistas";
                    }
                }
                String views = l8.g_2.H0(viewsLabel) ? null : viewsLabel;
                if (views != null) {
                    builder.add(views);
                }
                List pieces = f9.d_2.h(builder);
                String joined = r7.h.E0(pieces, "  \u00b7  ", null, null, null, 62);
                // When every piece was dropped, a fixed fallback text is shown instead of an empty
                // line.
                String videoText = l8.g_2.H0(joined) ? "Video de YouTube" : joined;
                textView.setText(videoText);
                ImageView poster = itemViewBinding.ivYoutubeThumb;
                String thumbnailUrl = video.thumbnail;
                j4.j_2 imageLoader = j4.a_2.a(poster.getContext());
                t4.h request = new t4.h(poster.getContext());
                request.c = thumbnailUrl;
                // Each request is aimed at this row's own view and carries the placeholder
                // drawable in both n and o, with a 320 by 180 size for videos and 280 by 158 for
                // continue rows.
                request.d(poster);
                request.b(120);
                request.q = u4.g_2.FILL;
                request.c(320, 180);
                request.n = num;
                request.o = num;
                request.k = true;
                imageLoader.b(request.a());
                View itemView = viewHolder.a;
                // The listener is replaced on every bind, so a recycled row always acts on the
                // item now bound to it; codes 10 and 11 tell ClickHandler which kind of item it
                // holds.
                itemView.setOnClickListener(new ClickHandler(this, 10, video));
                ZonaLists.bind(itemView, video);
                return;
            default:
                ChannelRowViewHolder viewHolder2 = (ChannelRowViewHolder) holder;
                Integer num2 = Integer.valueOf(R.drawable.ic_poster_placeholder);
                WatchProgress entry = (WatchProgress) d.f.get(i);
                j4.b_2 cardBinding = viewHolder2.binding;
                ((TextView) cardBinding.p).setText(entry.channel.getName());
                TextView textView2 = (TextView) cardBinding.o;
                long duration2 = entry.durationMs;
                long positioned = entry.positionMs;
                // Math.max keeps the remainder at zero when the saved position lies past the
                // duration. Example: duration 600000 with position 150000 leaves 450000 ms, which
                // is 7 minutes and 30 seconds.
                long remainingMs = Math.max(0L, duration2 - positioned);
                long remainingMinutes = remainingMs / 60000;
                String remainingSeconds2 = l8.g_2.J0(2, String.valueOf((remainingMs % 60000) / 1000));
                // Without a known duration, a fixed prompt replaces the countdown.
                String label = duration2 > 0 ? "Faltan " + remainingMinutes + ":" + remainingSeconds2 : "Continuar viendo en YouTube";
                textView2.setText(label);
                ((ProgressBar) cardBinding.n).setProgress(f9.d_2.s((int) ((duration2 > 0 ? f9.d_2.r(((float) positioned) / duration2, 0.0f) : 0.0f) * 100.0f), 0, 100));
                ImageView channelLogo = (ImageView) cardBinding.m;
                String channelIconUrl = entry.channel.getLogo();
                j4.j_2 imageLoader2 = j4.a_2.a(channelLogo.getContext());
                t4.h request2 = new t4.h(channelLogo.getContext());
                request2.c = channelIconUrl;
                request2.d(channelLogo);
                request2.b(120);
                request2.q = u4.g_2.FILL;
                request2.c(280, 158);
                request2.n = num2;
                request2.o = num2;
                request2.k = true;
                imageLoader2.b(request2.a());
                View itemView2 = viewHolder2.a;
                itemView2.setOnClickListener(new ClickHandler(this, 11, entry));
                ZonaLists.bind(itemView2, entry);
        }
    }

    @Override
    public final z3.j1_2 l(ViewGroup parent, int i) {
        // The viewType argument is ignored; every row in one adapter uses its mode's layout.
        switch (this.mode) {
            case 0:
                View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_youtube_video, parent, false);
                // id always holds the view currently being looked up, so the exception below names
                // the first one missing from the inflated layout.
                int id = R.id.ivYoutubeThumb;
                ImageView ivThumb = (ImageView) n9.g_2.t(inflatedView, R.id.ivYoutubeThumb);
                if (ivThumb != null) {
                    id = R.id.tvYoutubeAuthor;
                    TextView tvAuthor = (TextView) n9.g_2.t(inflatedView, R.id.tvYoutubeAuthor);
                    if (tvAuthor != null) {
                        id = R.id.tvYoutubeTitle;
                        TextView tvTitle = (TextView) n9.g_2.t(inflatedView, R.id.tvYoutubeTitle);
                        if (tvTitle != null) {
                            ItemViewBinding binding = new ItemViewBinding((LinearLayout) inflatedView, ivThumb, tvAuthor, tvTitle);
                            return new RootViewHolder(binding);
                        }
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(inflatedView.getResources().getResourceName(id)));
            default:
                View inflatedView2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_youtube_continue, parent, false);
                // Same lookup chain as mode 0, with four views required instead of three.
                int id2 = R.id.ivYoutubeContinueThumb;
                ImageView ivThumb2 = (ImageView) n9.g_2.t(inflatedView2, R.id.ivYoutubeContinueThumb);
                if (ivThumb2 != null) {
                    id2 = R.id.progressYoutubeContinue;
                    ProgressBar progressBar = (ProgressBar) n9.g_2.t(inflatedView2, R.id.progressYoutubeContinue);
                    if (progressBar != null) {
                        id2 = R.id.tvYoutubeContinueMeta;
                        TextView tvMeta = (TextView) n9.g_2.t(inflatedView2, R.id.tvYoutubeContinueMeta);
                        if (tvMeta != null) {
                            id2 = R.id.tvYoutubeContinueTitle;
                            TextView tvTitle2 = (TextView) n9.g_2.t(inflatedView2, R.id.tvYoutubeContinueTitle);
                            if (tvTitle2 != null) {
                                j4.b_2 binding2 = new j4.b_2((LinearLayout) inflatedView2, ivThumb2, progressBar, tvMeta, tvTitle2);
                                return new ChannelRowViewHolder(binding2);
                            }
                        }
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(inflatedView2.getResources().getResourceName(id2)));
        }
    }

    public YoutubeListAdapter(ProgressClickCallback onRemove) {
        super(CONTINUE_DIFF_CALLBACK);
        this.mode = 1;
        this.onItemClick = onRemove;
    }
}
