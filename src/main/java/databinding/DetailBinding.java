// View binding of activity_detail.
package databinding;

import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;

/**
 * Holds the activity_detail views as final public fields set once in the constructor. retry and
 * overview are second names for the backdrop retry button and the synopsis text, so one view can
 * be reached under either name.
 */
public final class DetailBinding {
    public final ConstraintLayout root;
    public final ImageButton btnBack;
    public final MaterialButton btnPlay;
    public final MaterialButton btnRetryEpisodes;
    public final LinearLayout episodesEmpty;
    public final ProgressBar episodesLoading;
    public final ImageView ivBackdrop;
    public final ImageButton retryBackdropButton;
    public final RecyclerView rvEpisodes;
    public final ChipGroup seasonTabs;
    public final HorizontalScrollView seasonTabsScroll;
    public final TextView tvCategory;
    public final TextView tvEpisodesTitle;
    public final TextView tvSynopsis;
    public final TextView tvSynopsisLabel;
    public final TextView tvTitle;

    // The same views under the names DetailLoadCoroutine.kt reads.
    public final ImageButton retry;
    public final TextView overview;

    /**
     * Stores each argument as given with no null checks, so any view the caller could not find
     * stays null in its field.
     */
    public DetailBinding(ConstraintLayout root, ImageButton btnBack, MaterialButton btnPlay,
            MaterialButton btnRetryEpisodes, LinearLayout episodesEmpty, ProgressBar episodesLoading,
            ImageView ivBackdrop, ImageButton retryBackdropButton, RecyclerView rvEpisodes, ChipGroup seasonTabs,
            HorizontalScrollView seasonTabsScroll, TextView tvCategory, TextView tvEpisodesTitle, TextView tvSynopsis,
            TextView tvSynopsisLabel, TextView tvTitle) {
        this.root = root;
        this.btnBack = btnBack;
        this.btnPlay = btnPlay;
        this.btnRetryEpisodes = btnRetryEpisodes;
        this.episodesEmpty = episodesEmpty;
        this.episodesLoading = episodesLoading;
        this.ivBackdrop = ivBackdrop;
        this.retryBackdropButton = retryBackdropButton;
        this.rvEpisodes = rvEpisodes;
        this.seasonTabs = seasonTabs;
        this.seasonTabsScroll = seasonTabsScroll;
        this.tvCategory = tvCategory;
        this.tvEpisodesTitle = tvEpisodesTitle;
        this.tvSynopsis = tvSynopsis;
        this.tvSynopsisLabel = tvSynopsisLabel;
        this.tvTitle = tvTitle;
        // retry and retryBackdropButton refer to the same object, so a listener or visibility set
        // through either name changes the one button.
        this.retry = retryBackdropButton;
        // Likewise overview is tvSynopsis itself, so text written through one name shows through
        // the other.
        this.overview = tvSynopsis;
    }
}
