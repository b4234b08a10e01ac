/*
 * Shows a detail screen for either a series, handed over through HomeStateCache, or a single
 * channel passed as a parcelable intent extra, and starts playback from it. onCreate inflates and
 * checks the layout, then picks a path from the "mode" extra. The series path fills title,
 * category, poster and synopsis, then either loads episodes lazily or builds season tabs and a
 * continue-watching button. The channel path wires the play button to that one channel. bindItem,
 * loadPoster and fetchSynopsis share pendingTitle, synopsisRequested and synopsisJob, so a
 * synopsis load starts at most once per bound item. buildSeasonTabs must run after episodes is
 * set, and it ends by calling showSeason to fill the episode list.
 */
package com.raltetix.myempty.createapk;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.session.r_2;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.e0_2;
import androidx.lifecycle.i0_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import app.media.ZonaDetail;
import app.media.ZonaGuard;
import app.media.ClickHandler;
import app.media.WatchProgress;
import app.media.DetailClickListener;
import app.media.ItemComparator;
import app.media.DetailLoadCoroutine;
import app.media.HomeStateCache;
import app.media.ChannelHelper;
import app.media.LazyShowSource;
import app.media.AppState;
import app.media.SessionGuardActivity;
import app.media.ActionCallback;
import app.media.EpisodeAdapter;

import databinding.DetailBinding;

import coroutines.Job;
import coroutines.CoroutineLauncher;

import androidx.viewbinding.ViewBindings;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import kotlin.text.StringsKt;

import handlers.ClickDispatcher;

import coil.ImageLoader;
import coil.Coil;
import imagerequest.ImageRequestBuilder;
import coil.size.Scale;

public final class DetailActivity extends SessionGuardActivity {
    public static final int $stable;
    public static final int DEFAULT_SEASON = 0;

    /**
     * Set once in onCreate after every view has been found. Every later access re-reads it and
     * passes a null to Intrinsics.throwUninitializedPropertyAccessException before using it.
     */
    public DetailBinding binding;

    /**
     * Job started by fetchSynopsis. bindItem and fetchSynopsis cancel it before replacing it, so
     * only the newest such load keeps running. The loads launched directly from onCreate are not
     * stored here and are never cancelled through it.
     */
    public Job synopsisJob;

    /**
     * Title that fetchSynopsis loads a synopsis for. It stays null until bindItem runs, and
     * fetchSynopsis does nothing while it is null.
     */
    public String pendingTitle;

    /**
     * Lets fetchSynopsis launch only once per bindItem call; bindItem resets it to false.
     */
    public boolean synopsisRequested;

    public boolean seriesMode;
    /**
     * Episodes of the current series. It stays the empty list on the channel path and while a lazy
     * source is loading, and restoreContinueWatching returns at once in that state.
     */
    public List episodes = EmptyList.INSTANCE;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When ZonaGuard.allow returns false, onCreate does nothing beyond the superclass call, so
        // no layout is ever set.
        if (ZonaGuard.allow(this)) {
            ZonaDetail.enhance(this);
            // Inflated without a parent and not attached; setContentView attaches the root further
            // down.
            View view = getLayoutInflater().inflate(com.raltetix.myempty.createapk.vpn.R.layout.activity_detail, null, false);
            ImageButton btnBack = (ImageButton) ViewBindings.findChildViewById(view, com.raltetix.myempty.createapk.vpn.R.id.btnBack);
            MaterialButton btnPlay = (MaterialButton) ViewBindings.findChildViewById(view, com.raltetix.myempty.createapk.vpn.R.id.btnPlay);
            MaterialButton btnRetryEpisodes = (MaterialButton) ViewBindings.findChildViewById(view, com.raltetix.myempty.createapk.vpn.R.id.btnRetryEpisodes);
            LinearLayout episodesEmpty = (LinearLayout) ViewBindings.findChildViewById(view, com.raltetix.myempty.createapk.vpn.R.id.episodesEmpty);
            ProgressBar episodesLoading = (ProgressBar) ViewBindings.findChildViewById(view, com.raltetix.myempty.createapk.vpn.R.id.episodesLoading);
            ImageView ivBackdrop = (ImageView) ViewBindings.findChildViewById(view, com.raltetix.myempty.createapk.vpn.R.id.ivBackdrop);
            ImageButton retryBackdropButton = (ImageButton) ViewBindings.findChildViewById(view, com.raltetix.myempty.createapk.vpn.R.id.retryBackdropButton);
            RecyclerView rvEpisodes = (RecyclerView) ViewBindings.findChildViewById(view, com.raltetix.myempty.createapk.vpn.R.id.rvEpisodes);
            ChipGroup seasonTabs = (ChipGroup) ViewBindings.findChildViewById(view, com.raltetix.myempty.createapk.vpn.R.id.seasonTabs);
            HorizontalScrollView seasonTabsScroll = (HorizontalScrollView) ViewBindings.findChildViewById(view, com.raltetix.myempty.createapk.vpn.R.id.seasonTabsScroll);
            TextView tvCategory = (TextView) ViewBindings.findChildViewById(view, com.raltetix.myempty.createapk.vpn.R.id.tvCategory);
            TextView tvEpisodesEmpty = (TextView) ViewBindings.findChildViewById(view, com.raltetix.myempty.createapk.vpn.R.id.tvEpisodesEmpty);
            TextView tvEpisodesTitle = (TextView) ViewBindings.findChildViewById(view, com.raltetix.myempty.createapk.vpn.R.id.tvEpisodesTitle);
            TextView tvSynopsis = (TextView) ViewBindings.findChildViewById(view, com.raltetix.myempty.createapk.vpn.R.id.tvSynopsis);
            TextView tvSynopsisLabel = (TextView) ViewBindings.findChildViewById(view, com.raltetix.myempty.createapk.vpn.R.id.tvSynopsisLabel);
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(view, com.raltetix.myempty.createapk.vpn.R.id.tvTitle);
            // Every view of the layout is required; the first absent one is reported
            int missingId = 0;
            if (btnBack == null) {
                missingId = com.raltetix.myempty.createapk.vpn.R.id.btnBack;
            } else if (btnPlay == null) {
                missingId = com.raltetix.myempty.createapk.vpn.R.id.btnPlay;
            } else if (btnRetryEpisodes == null) {
                missingId = com.raltetix.myempty.createapk.vpn.R.id.btnRetryEpisodes;
            } else if (episodesEmpty == null) {
                missingId = com.raltetix.myempty.createapk.vpn.R.id.episodesEmpty;
            } else if (episodesLoading == null) {
                missingId = com.raltetix.myempty.createapk.vpn.R.id.episodesLoading;
            } else if (ivBackdrop == null) {
                missingId = com.raltetix.myempty.createapk.vpn.R.id.ivBackdrop;
            } else if (retryBackdropButton == null) {
                missingId = com.raltetix.myempty.createapk.vpn.R.id.retryBackdropButton;
            } else if (rvEpisodes == null) {
                missingId = com.raltetix.myempty.createapk.vpn.R.id.rvEpisodes;
            } else if (seasonTabs == null) {
                missingId = com.raltetix.myempty.createapk.vpn.R.id.seasonTabs;
            } else if (seasonTabsScroll == null) {
                missingId = com.raltetix.myempty.createapk.vpn.R.id.seasonTabsScroll;
            } else if (tvCategory == null) {
                missingId = com.raltetix.myempty.createapk.vpn.R.id.tvCategory;
            } else if (tvEpisodesEmpty == null) {
                missingId = com.raltetix.myempty.createapk.vpn.R.id.tvEpisodesEmpty;
            } else if (tvEpisodesTitle == null) {
                missingId = com.raltetix.myempty.createapk.vpn.R.id.tvEpisodesTitle;
            } else if (tvSynopsis == null) {
                missingId = com.raltetix.myempty.createapk.vpn.R.id.tvSynopsis;
            } else if (tvSynopsisLabel == null) {
                missingId = com.raltetix.myempty.createapk.vpn.R.id.tvSynopsisLabel;
            } else if (tvTitle == null) {
                missingId = com.raltetix.myempty.createapk.vpn.R.id.tvTitle;
            }
            if (missingId != 0) {
                // getResourceName turns the numeric ID into its resource name, so the exception
                // names the view rather than a bare number.
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
            }
            // The root of activity_detail must be a ConstraintLayout, or this cast throws
            // ClassCastException.
            ConstraintLayout root = (ConstraintLayout) view;
            this.binding = new DetailBinding(root, btnBack, btnPlay, btnRetryEpisodes, episodesEmpty, episodesLoading,
                    ivBackdrop, retryBackdropButton, rvEpisodes, seasonTabs, seasonTabsScroll, tvCategory,
                    tvEpisodesTitle, tvSynopsis, tvSynopsisLabel, tvTitle);
            setContentView(root);
            // This read, null-check and reassign pattern comes before every use of binding.
            // binding was assigned just above, so the check always passes here.
            DetailBinding backBinding = this.binding;
            if (backBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                backBinding = null;
            }
            backBinding.btnBack.setOnClickListener(new ClickDispatcher(this, 5));
            String stringExtra = getIntent().getStringExtra("mode");
            // Only a "mode" extra that passes both the hash check and equals("series") takes the
            // series path. A missing or different mode falls through to the channel path below.
            if (stringExtra != null && stringExtra.hashCode() == -905838985 && stringExtra.equals("series")) {
                // The group is a one-shot handoff: it is read and the cache is cleared at once. A
                // second onCreate, such as after the activity is recreated, therefore finds null
                // and finishes, unless a new group has been stored in the meantime.
                final HomeItem.SeriesGroup cachedGroup = HomeStateCache.cachedGroup;
                HomeStateCache.cachedGroup = null;
                if (cachedGroup == null) {
                    finish();
                    return;
                }
                final String name = cachedGroup.getName();
                String posterUrl = cachedGroup.getPoster();
                String category = cachedGroup.getCategory();
                final String overview = cachedGroup.getOverview();
                DetailBinding titleBinding = this.binding;
                if (titleBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    titleBinding = null;
                }
                titleBinding.tvTitle.setText(name);
                DetailBinding categoryBinding = this.binding;
                if (categoryBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    categoryBinding = null;
                }
                categoryBinding.tvCategory.setText(category);
                // isSeries is true here. With a null or blank poster, bindItem starts
                // fetchSynopsis for name at once.
                bindItem(name, posterUrl, true);
                DetailBinding synopsisLabelBinding = this.binding;
                if (synopsisLabelBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    synopsisLabelBinding = null;
                }
                synopsisLabelBinding.tvSynopsisLabel.setVisibility(View.VISIBLE);
                DetailBinding synopsisBinding = this.binding;
                if (synopsisBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    synopsisBinding = null;
                }
                synopsisBinding.tvSynopsis.setVisibility(View.VISIBLE);
                // A non-blank overview from the group is shown as it is. Otherwise a loading text
                // appears and a DetailLoadCoroutine for name is launched; that job is not kept in
                // synopsisJob.
                if (overview != null && !StringsKt.isBlank(overview)) {
                    DetailBinding overviewBinding = this.binding;
                    if (overviewBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        overviewBinding = null;
                    }
                    overviewBinding.tvSynopsis.setText(overview);
                } else {
                    DetailBinding loadingTextBinding = this.binding;
                    if (loadingTextBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        loadingTextBinding = null;
                    }
                    loadingTextBinding.tvSynopsis.setText(getString(com.raltetix.myempty.createapk.vpn.R.string.detail_synopsis_loading));
                    CoroutineLauncher.launch(androidx.lifecycle.n0_2.d(this), null, new DetailLoadCoroutine(this, name, null, 1), 3);
                }
                DetailBinding episodesTitleBinding = this.binding;
                if (episodesTitleBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    episodesTitleBinding = null;
                }
                episodesTitleBinding.tvEpisodesTitle.setVisibility(View.VISIBLE);
                DetailBinding episodesListBinding = this.binding;
                if (episodesListBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    episodesListBinding = null;
                }
                episodesListBinding.rvEpisodes.setVisibility(View.VISIBLE);
                DetailBinding layoutManagerBinding = this.binding;
                if (layoutManagerBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    layoutManagerBinding = null;
                }
                layoutManagerBinding.rvEpisodes.setLayoutManager(new LinearLayoutManager(this));
                final LazyShowSource lazySource = cachedGroup.getLazySource();
                // Episodes come from the lazy source only when the group has none. The retry
                // button gets the same source, and onCreate returns early, so season tabs and
                // continue watching are not set up on this path. A group with no episodes and no
                // lazy source falls through: episodes stays empty, episodesEmpty is hidden, and
                // showSeason(1) installs an empty adapter.
                if (cachedGroup.getEpisodes().isEmpty() && lazySource != null) {
                    DetailBinding retryBinding = this.binding;
                    if (retryBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        retryBinding = null;
                    }
                    retryBinding.btnRetryEpisodes.setOnClickListener(new ClickHandler(this, 3, lazySource));
                    loadLazySource(lazySource);
                    return;
                }
                this.episodes = cachedGroup.getEpisodes();
                DetailBinding emptyBinding = this.binding;
                if (emptyBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    emptyBinding = null;
                }
                emptyBinding.episodesEmpty.setVisibility(View.GONE);
                // buildSeasonTabs and restoreContinueWatching both read the episodes field, so
                // they must run after the assignment above.
                buildSeasonTabs();
                restoreContinueWatching();
                return;
            }
            // Channel path: a missing "channel" extra closes the screen.
            final Channel parcelableExtra = getIntent().getParcelableExtra("channel");
            if (parcelableExtra == null) {
                finish();
                return;
            }
            DetailBinding channelTitleBinding = this.binding;
            if (channelTitleBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                channelTitleBinding = null;
            }
            channelTitleBinding.tvTitle.setText(parcelableExtra.getName());
            DetailBinding channelCategoryBinding = this.binding;
            if (channelCategoryBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                channelCategoryBinding = null;
            }
            TextView textView = channelCategoryBinding.tvCategory;
            String group = parcelableExtra.getGroup();
            // A null group is shown as an empty category text.
            if (group == null) {
                group = "";
            }
            textView.setText(group);
            // The channel logo serves as the poster, and isSeries is false.
            bindItem(parcelableExtra.getName(), parcelableExtra.getLogo(), false);
            DetailBinding playVisibleBinding = this.binding;
            if (playVisibleBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                playVisibleBinding = null;
            }
            // btnPlay is always shown on the channel path. On the series path it appears only
            // through restoreContinueWatching.
            playVisibleBinding.btnPlay.setVisibility(View.VISIBLE);
            DetailBinding playClickBinding = this.binding;
            if (playClickBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                playClickBinding = null;
            }
            playClickBinding.btnPlay.setOnClickListener(new ClickHandler(this, 2, parcelableExtra));
            DetailBinding channelSynopsisLabelBinding = this.binding;
            if (channelSynopsisLabelBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                channelSynopsisLabelBinding = null;
            }
            channelSynopsisLabelBinding.tvSynopsisLabel.setVisibility(View.VISIBLE);
            DetailBinding channelSynopsisBinding = this.binding;
            if (channelSynopsisBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                channelSynopsisBinding = null;
            }
            channelSynopsisBinding.tvSynopsis.setVisibility(View.VISIBLE);
            String overview = parcelableExtra.getOverview();
            // Same overview rule as the series path, but the fallback launches e0_2 with the
            // channel, which is also not stored in synopsisJob.
            if (overview != null && !StringsKt.isBlank(overview)) {
                DetailBinding channelOverviewBinding = this.binding;
                if (channelOverviewBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    channelOverviewBinding = null;
                }
                channelOverviewBinding.tvSynopsis.setText(parcelableExtra.getOverview());
                return;
            }
            DetailBinding channelLoadingBinding = this.binding;
            if (channelLoadingBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                channelLoadingBinding = null;
            }
            channelLoadingBinding.tvSynopsis.setText(getString(com.raltetix.myempty.createapk.vpn.R.string.detail_synopsis_loading));
            CoroutineLauncher.launch(androidx.lifecycle.n0_2.d(this), null, new e0_2(this, parcelableExtra, null, 3), 3);
        }
    }

    /**
     * Resets synopsis state for a new item. It cancels any running synopsisJob, records the title
     * and mode, and clears synopsisRequested so that fetchSynopsis may run again. It then requests
     * the poster. With a null or blank posterUrl there is no image to show, so the synopsis load
     * starts at once; with a poster, this method does not start it.
     */
    public final void bindItem(String title, String posterUrl, boolean isSeries) {
        Job job = this.synopsisJob;
        if (job != null) {
            CoroutineLauncher.cancel(job);
        }
        this.pendingTitle = title;
        this.seriesMode = isSeries;
        this.synopsisRequested = false;
        loadPoster(posterUrl);
        if (posterUrl == null || StringsKt.isBlank(posterUrl)) {
            fetchSynopsis();
        }
    }

    /**
     * Hides the retry button and tags it with model before anything else, so even a blank model
     * leaves the button hidden and tagged. A null model or a blank string returns here and leaves
     * ivBackdrop unchanged: "" and "  " stop, while any non-null model that is not a String is
     * loaded.
     */
    public final void loadPoster(Object model) {
        Integer placeholder = com.raltetix.myempty.createapk.vpn.R.drawable.ic_poster_placeholder;
        DetailBinding detailBinding = this.binding;
        if (detailBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            detailBinding = null;
        }
        detailBinding.retryBackdropButton.setVisibility(View.GONE);
        DetailBinding tagBinding = this.binding;
        if (tagBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            tagBinding = null;
        }
        tagBinding.retryBackdropButton.setTag(model);
        if (model instanceof String ? StringsKt.isBlank((CharSequence) model) : model == null) {
            return;
        }
        DetailBinding retryBinding = this.binding;
        if (retryBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            retryBinding = null;
        }
        // The retry button gets a ClickHandler carrying the same model. This method keeps the
        // button hidden and never makes it visible.
        retryBinding.retryBackdropButton.setOnClickListener(new ClickHandler(this, 4, model));
        DetailBinding backdropBinding = this.binding;
        if (backdropBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            backdropBinding = null;
        }
        ImageView imageView = backdropBinding.ivBackdrop;
        // The request draws into ivBackdrop with crossfade(220) and FIT scaling. The poster
        // placeholder is used both while loading and on error, and the listener is an r_2 built
        // with this activity and the model.
        ImageLoader imageLoader = Coil.imageLoader(imageView.getContext());
        ImageRequestBuilder request = new ImageRequestBuilder(imageView.getContext());
        request.data = model;
        request.target(imageView);
        request.crossfade(220);
        request.scale = Scale.FIT;
        request.placeholder = placeholder;
        request.error = placeholder;
        request.listener = new r_2(this, 16, model);
        request.allowHardware = Boolean.TRUE;
        imageLoader.enqueue(request.build());
    }

    /**
     * Starts at most one synopsis load per bindItem call. It returns when no title is pending or a
     * load was already requested. Otherwise it hides the retry button, cancels any older
     * synopsisJob, and stores the new DetailLoadCoroutine job for pendingTitle so that a later
     * bindItem can cancel it.
     */
    public final void fetchSynopsis() {
        String title = this.pendingTitle;
        if (title == null || this.synopsisRequested) {
            return;
        }
        // The flag is set before launching, so a second call made even before the coroutine starts
        // is ignored.
        this.synopsisRequested = true;
        DetailBinding detailBinding = this.binding;
        if (detailBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            detailBinding = null;
        }
        detailBinding.retryBackdropButton.setVisibility(View.GONE);
        Job job = this.synopsisJob;
        if (job != null) {
            CoroutineLauncher.cancel(job);
        }
        this.synopsisJob = CoroutineLauncher.launch(androidx.lifecycle.n0_2.d(this), null, new DetailLoadCoroutine(this, title, null, 0), 3);
    }

    /**
     * Turns btnPlay into a continue-watching button when saved progress exists for one of this
     * series' episodes. It takes the first entry from ChannelHelper.loadProgress whose channel URL
     * equals any episode's channel URL, then passes that episode's position to a
     * DetailClickListener. Example: episodes with URLs [a, b, c] and progress [x, b, a] pick entry
     * b, because x matches nothing, giving index 1. With no match, btnPlay is left as it was.
     */
    public final void restoreContinueWatching() {
        List list = this.episodes;
        if (list.isEmpty()) {
            return;
        }
        // First saved progress entry that belongs to one of this show's episodes
        Object match = null;
        Iterator progressIterator = ChannelHelper.loadProgress(this).iterator();
        // The labelled break leaves both loops at the first matching entry, so later entries in
        // the progress list are never considered.
        search:
        while (true) {
            if (!progressIterator.hasNext()) {
                break;
            }
            Object candidate = progressIterator.next();
            WatchProgress watchProgress = (WatchProgress) candidate;
            List episodeList = this.episodes;
            if (episodeList == null || !episodeList.isEmpty()) {
                Iterator episodeIterator = episodeList.iterator();
                while (true) {
                    if (!episodeIterator.hasNext()) {
                        break;
                    }
                    if (Intrinsics.areEqual(((SeriesEpisode) episodeIterator.next()).getChannel().getUrl(), watchProgress.channel.getUrl())) {
                        match = candidate;
                        break search;
                    }
                }
            }
        }
        WatchProgress lastProgress = (WatchProgress) match;
        if (lastProgress == null) {
            return;
        }
        // The index counts positions in the whole episodes field in its stored order, not in the
        // season-filtered, sorted list that showSeason displays. It becomes -1 when no URL
        // matches, and the method then returns.
        Iterator indexIterator = this.episodes.iterator();
        int index = 0;
        while (true) {
            if (!indexIterator.hasNext()) {
                index = -1;
                break;
            } else if (Intrinsics.areEqual(((SeriesEpisode) indexIterator.next()).getChannel().getUrl(), lastProgress.channel.getUrl())) {
                break;
            } else {
                index++;
            }
        }
        if (index < 0) {
            return;
        }
        DetailBinding detailBinding = this.binding;
        if (detailBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            detailBinding = null;
        }
        detailBinding.btnPlay.setText(getString(com.raltetix.myempty.createapk.vpn.R.string.detail_continue_watching));
        DetailBinding visibleBinding = this.binding;
        if (visibleBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            visibleBinding = null;
        }
        visibleBinding.btnPlay.setVisibility(View.VISIBLE);
        DetailBinding clickBinding = this.binding;
        if (clickBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            clickBinding = null;
        }
        clickBinding.btnPlay.setOnClickListener(new DetailClickListener(this, index, 0));
    }

    /**
     * Switches the episode area to its loading state, with the spinner shown and both the empty
     * view and the list hidden. It then launches i0_2 with this activity and the source on the
     * lifecycle scope. onCreate calls it when the cached group has no episodes.
     */
    public final void loadLazySource(LazyShowSource lazySourceShow) {
        DetailBinding detailBinding = this.binding;
        if (detailBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            detailBinding = null;
        }
        detailBinding.episodesLoading.setVisibility(View.VISIBLE);
        DetailBinding emptyBinding = this.binding;
        if (emptyBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            emptyBinding = null;
        }
        emptyBinding.episodesEmpty.setVisibility(View.GONE);
        DetailBinding listBinding = this.binding;
        if (listBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            listBinding = null;
        }
        listBinding.rvEpisodes.setVisibility(View.GONE);
        CoroutineLauncher.launch(androidx.lifecycle.n0_2.d(this), null, new i0_2(this, lazySourceShow, null, 1), 3);
    }

    /**
     * Starts PlayerActivity on items at position idx. An empty list returns without doing
     * anything. Otherwise idx must be a valid index and the element at idx must be a Channel,
     * because items.get(idx) is cast with no bounds check. The list goes through
     * HomeStateCache.cachedItems rather than the intent, with cachedTimestamp cleared, and only
     * the index travels as the "index" extra.
     */
    public final void playChannel(int idx, List items) {
        if (items.isEmpty()) {
            return;
        }
        // Playback is prepared and the chosen channel is saved as last watched before the cache is
        // written and the player starts.
        AppState.Companion.getTertiaryInstance().clearSession();
        ChannelHelper.saveLastWatched(this, (Channel) items.get(idx));
        HomeStateCache.cachedItems = items;
        HomeStateCache.cachedTimestamp = null;
        Intent intent = new Intent(this, (Class<?>) PlayerActivity.class);
        intent.putExtra("index", idx);
        startActivity(intent);
    }

    /**
     * Collects the season number of every episode and removes duplicates with a LinkedHashSet
     * before sorting. For example, seasons 2, 1, 2, 3 become {2, 1, 3} and then the sorted list.
     * Tabs are shown only for more than one season: one checkable chip per season, each wired to a
     * DetailClickListener with its season number. It ends by showing the first sorted season, or
     * season 1 when episodes is empty.
     */
    public final void buildSeasonTabs() {
        List list = this.episodes;
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        Iterator it = list.iterator();
        while (it.hasNext()) {
            arrayList.add(Integer.valueOf(((SeriesEpisode) it.next()).getSeason()));
        }
        List seasons = CollectionsKt.sorted(CollectionsKt.toList(new LinkedHashSet(arrayList)));
        DetailBinding detailBinding = this.binding;
        if (detailBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            detailBinding = null;
        }
        detailBinding.seasonTabsScroll.setVisibility(seasons.size() > 1 ? 0 : 8);
        DetailBinding tabsBinding = this.binding;
        if (tabsBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            tabsBinding = null;
        }
        // Old chips are removed first, so a rebuild does not duplicate tabs. With one season or
        // none, the group stays empty and its scroll view is gone.
        tabsBinding.seasonTabs.removeAllViews();
        if (seasons.size() > 1) {
            for (Object seasonValue : seasons) {
                final int season = ((Number) seasonValue).intValue();
                Chip chip = new Chip(this, null);
                chip.setText(getString(com.raltetix.myempty.createapk.vpn.R.string.season_tab_label, new Object[]{Integer.valueOf(season)}));
                chip.setCheckable(true);
                // Only the chip for the first season in the sorted list starts checked, which
                // matches the season passed to showSeason below.
                chip.setChecked(season == ((Number) CollectionsKt.first(seasons)).intValue());
                chip.setOnClickListener(new DetailClickListener(this, season, 1));
                DetailBinding chipBinding = this.binding;
                if (chipBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    chipBinding = null;
                }
                chipBinding.seasonTabs.addView(chip);
            }
        }
        Integer num = (Integer) CollectionsKt.firstOrNull(seasons);
        showSeason(num != null ? num.intValue() : 1);
    }

    /**
     * Replaces the episode adapter with the episodes whose season equals seasonNumber, ordered by
     * ItemComparator(2). A season with no episodes gives an empty adapter. The same sorted list
     * instance goes to both the adapter and its ActionCallback, so both see the same order.
     */
    public final void showSeason(int seasonNumber) {
        ArrayList seasonEpisodes = new ArrayList();
        for (Object episode : this.episodes) {
            if (((SeriesEpisode) episode).getSeason() == seasonNumber) {
                seasonEpisodes.add(episode);
            }
        }
        List sortedEpisodes = CollectionsKt.sortedWith(seasonEpisodes, new ItemComparator(2));
        DetailBinding detailBinding = this.binding;
        if (detailBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            detailBinding = null;
        }
        detailBinding.rvEpisodes.setAdapter(new EpisodeAdapter(sortedEpisodes, new ActionCallback(this, 2, sortedEpisodes)));
    }

    static {
        $stable = 0;
    }
}
