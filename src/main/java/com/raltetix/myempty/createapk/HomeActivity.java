/*
 * Runs the home screen. When the shared ChannelCatalog is empty it refills it from two file
 * caches, and when both caches are empty it hands over to MainActivity instead. It then builds the
 * view binding and shows one content tab at a time in rvMain. showContent is the central step: it
 * picks the tab through ZonaLiveActivity.route, rebuilds the list adapter (a live channel list, or
 * category rows with a continue-watching row first), always appends the shared statsAdapter, and
 * recolors the four nav tabs. onResume patches the continue-watching row in place when it can, and
 * reload checks connectivity before starting a RefreshContentJob. The fields currentType,
 * categoryAdapter and reloading carry the state these steps share.
 */
package com.raltetix.myempty.createapk;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.cache.CacheFileStore;

import com.google.android.material.button.MaterialButton;
import com.raltetix.myempty.createapk.vpn.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.media.ActionCallback;
import app.media.CanelaActivity;
import app.media.CategoryRowAdapter;
import app.media.ChannelCatalog;
import app.media.ChannelHelper;
import app.media.ContinueWatchingAction;
import app.media.DialogShowListener;
import app.media.HomeAdapter;
import app.media.HomeFadeRunnable;
import app.media.HomeItemHandler;
import app.media.HomeMenuClickListener;
import app.media.HomeStat;
import app.media.HomeTitleProvider;
import app.media.MultiTypeAdapter;
import app.media.OnboardingDialog;
import app.media.RefreshContentJob;
import app.media.SessionGuardActivity;
import app.media.AppState;
import app.media.Tab;
import app.media.WatchProgress;
import app.media.WebUser;
import app.media.ZonaCatalog;
import app.media.ZonaCategoryGrid;
import app.media.ZonaGuard;
import app.media.ZonaLiveActivity;
import app.media.ZonaMusic;
import app.media.ZonaNav;
import app.media.ZonaPlutoActivity;
import app.media.ZonaSettings;
import app.media.ZonaSupportActivity;
import app.media.ZonaUpdate;
import app.media.ZonaVixActivity;

import l8.g_2;
import l8.o_2;

import m7.HomeBinding;

import q7.e;
import q7.h;

public final class HomeActivity extends SessionGuardActivity {
    public static final int INITIAL_INDEX;
    public HomeBinding binding;
    /**
     * Non-null only while a non-live tab is shown, because showContent clears it for the live tab,
     * so onResume's in-place update of the continue-watching row applies only to category rows.
     */
    public CategoryRowAdapter categoryAdapter;
    /**
     * Set at the end of onCreate's setup. onResume does nothing while it is false, so an early
     * return from onCreate (guard refusal or redirect to MainActivity) leaves all resume work off.
     */
    public boolean initialized;
    /**
     * Together with resumeTaskDone and firstResumeHandled, this keeps the task launched from
     * onResume to at most one launch per activity instance.
     */
    public boolean resumeTaskStarted;
    public boolean resumeTaskDone;
    public Dialog loadingDialog;
    /**
     * Assigned only when reload is asked to show a dialog, and dismissed and cleared in onDestroy.
     */
    public g.f_2 reloadDialog;
    /**
     * While true, reload returns at once, so overlapping reloads are not started. It is set just
     * before the dialog and the refresh job begin.
     */
    public boolean reloading;
    public boolean remoteRefreshStarted;
    public boolean remoteLoaded;
    public boolean firstResumeHandled;
    public ContentType currentType = ContentType.MOVIE;
    /**
     * One instance is reused in every combined adapter that showContent builds, always placed
     * after the content adapter. updateStats swaps its data in place.
     */
    public final MultiTypeAdapter statsAdapter;
    /**
     * Passed to every CategoryRowAdapter, so the pool outlives each rebuild of the category rows.
     */
    public final RecyclerView.RecycledViewPool viewPool;
    /**
     * Its getValue() is the key of the continue-watching row. It is used both when that row is
     * built and when onResume looks the row up in categoryAdapter.titles, so both uses must yield
     * the same string.
     */
    public final h continueTitle;
    public final Handler handler;
    public final HomeFadeRunnable fadeRunnable;

    static {
        int i = 0;
        INITIAL_INDEX = i;
    }

    public HomeActivity() {
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        // Starts with empty data so the adapter has nothing to show before updateStats first fills
        // it.
        adapter.data = Collections.emptyList();
        this.statsAdapter = adapter;
        this.viewPool = new RecyclerView.RecycledViewPool();
        this.continueTitle = new h(new HomeTitleProvider(this, 0));
        // Bound to the main looper, so fadeRunnable runs on the UI thread.
        this.handler = new Handler(Looper.getMainLooper());
        this.fadeRunnable = new HomeFadeRunnable(this, 0);
    }

    /**
     * Tells whether a channel belongs to the sports-event group. showContent uses it both to fill
     * the sports list and to drop those channels from the live list.
     */
    public static boolean isSportsEvent(Channel channel) {
        String grp = channel.getGroup();
        // A null group is replaced by an empty string, so channels without a group go through the
        // same "Eventos" check without a null dereference.
        String safeGroup = grp == null ? "" : grp;
        return o_2.t0(g_2.S0(safeGroup).toString(), "Eventos");
    }

    // Shows the live header, sports button and favorites button only on the live tab.
    public final void updateLiveVisibility(boolean hasSportsEvents) {
        ContentType type = this.currentType;
        int isLive = type == ContentType.LIVE ? 1 : 0;
        // Visibility 0 is VISIBLE and 8 is GONE, so on other tabs the header takes no space.
        this.binding.liveChannelHeader.setVisibility(isLive != 0 ? 0 : 8);
        this.binding.btnSportsEvents.setVisibility(isLive != 0 && hasSportsEvents ? 0 : 8);
        this.binding.btnFavorites.setVisibility(isLive == 0 ? 8 : 0);
        // The favorites count is recomputed only while the button is visible, which avoids
        // scanning every channel on the other tabs.
        if (isLive != 0) {
            updateFavoritesButton();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // When the guard refuses, setup stops before any view is set, and initialized stays false.
        if (!ZonaGuard.allow(this)) {
            return;
        }
        // The catalog is shared static state, and it is refilled from disk only when both the
        // channel list and the series groups are empty.
        if (ChannelCatalog.channels.isEmpty() && ChannelCatalog.seriesGroups.isEmpty()) {
            Object loadCache;
            try {
                // Store 1 feeds ChannelCatalog.channels and store 2 feeds seriesGroups, as the
                // assignments below show. Any exception while loading counts as no cache.
                loadCache = new CacheFileStore(this, 1).loadCache();
            } catch (Throwable th) {
                loadCache = null;
            }
            List cachedChannels = (List) loadCache;
            Object loadCache2;
            try {
                loadCache2 = new CacheFileStore(this, 2).loadCache();
            } catch (Throwable th) {
                loadCache2 = null;
            }
            List cachedSeries = (List) loadCache2;
            boolean isEmpty = cachedChannels == null || cachedChannels.isEmpty();
            // The screen gives up only when both caches are missing or empty. One non-empty cache
            // is enough to continue, and a missing one becomes an empty list.
            if (isEmpty && (cachedSeries == null || cachedSeries.isEmpty())) {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
                return;
            }
            ChannelCatalog.channels = cachedChannels != null ? cachedChannels : Collections.emptyList();
            // groupCache is cleared after each list is replaced, so no group data computed from
            // the previous lists survives.
            ChannelCatalog.groupCache.clear();
            ChannelCatalog.seriesGroups = cachedSeries != null ? cachedSeries : Collections.emptyList();
            ChannelCatalog.groupCache.clear();
        }

        // Inflated without a parent. findRequiredView throws for any absent id, so the layout must
        // contain all of them, including topBar, topNavTabs and tvLiveSectionTitle, which are
        // checked but not kept.
        View view = getLayoutInflater().inflate(R.layout.activity_home, null, false);
        ImageButton btnAdult = (ImageButton) findRequiredView(view, R.id.btnAdult);
        ImageButton btnChangeList = (ImageButton) findRequiredView(view, R.id.btnChangeList);
        MaterialButton btnFavorites = (MaterialButton) findRequiredView(view, R.id.btnFavorites);
        ImageButton btnLogout = (ImageButton) findRequiredView(view, R.id.btnLogout);
        ImageButton btnReload = (ImageButton) findRequiredView(view, R.id.btnReload);
        ImageButton btnSearch = (ImageButton) findRequiredView(view, R.id.btnSearch);
        MaterialButton btnSportsEvents = (MaterialButton) findRequiredView(view, R.id.btnSportsEvents);
        ImageButton btnYoutube = (ImageButton) findRequiredView(view, R.id.btnYoutube);
        ImageView iconNavLive = (ImageView) findRequiredView(view, R.id.iconNavLive);
        ImageView iconNavMovies = (ImageView) findRequiredView(view, R.id.iconNavMovies);
        ImageView iconNavSeries = (ImageView) findRequiredView(view, R.id.iconNavSeries);
        ImageView iconNavShorts = (ImageView) findRequiredView(view, R.id.iconNavShorts);
        View indicatorNavLive = findRequiredView(view, R.id.indicatorNavLive);
        View indicatorNavMovies = findRequiredView(view, R.id.indicatorNavMovies);
        View indicatorNavSeries = findRequiredView(view, R.id.indicatorNavSeries);
        View indicatorNavShorts = findRequiredView(view, R.id.indicatorNavShorts);
        TextView labelNavLive = (TextView) findRequiredView(view, R.id.labelNavLive);
        TextView labelNavMovies = (TextView) findRequiredView(view, R.id.labelNavMovies);
        TextView labelNavSeries = (TextView) findRequiredView(view, R.id.labelNavSeries);
        TextView labelNavShorts = (TextView) findRequiredView(view, R.id.labelNavShorts);
        LinearLayout liveChannelHeader = (LinearLayout) findRequiredView(view, R.id.liveChannelHeader);
        LinearLayout navTabLive = (LinearLayout) findRequiredView(view, R.id.navTabLive);
        LinearLayout navTabMovies = (LinearLayout) findRequiredView(view, R.id.navTabMovies);
        LinearLayout navTabSeries = (LinearLayout) findRequiredView(view, R.id.navTabSeries);
        LinearLayout navTabShorts = (LinearLayout) findRequiredView(view, R.id.navTabShorts);
        RecyclerView rvMain = (RecyclerView) findRequiredView(view, R.id.rvMain);
        SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) findRequiredView(view, R.id.swipeRefresh);
        findRequiredView(view, R.id.topBar);
        findRequiredView(view, R.id.topNavTabs);
        findRequiredView(view, R.id.tvLiveSectionTitle);
        TextView welcomeBanner = (TextView) findRequiredView(view, R.id.welcomeBanner);
        ConstraintLayout root = (ConstraintLayout) view;
        this.binding = new HomeBinding(root, btnAdult, btnChangeList, btnFavorites, btnLogout,
                btnReload, btnSearch, btnSportsEvents, btnYoutube,
                iconNavLive, iconNavMovies, iconNavSeries, iconNavShorts, indicatorNavLive,
                indicatorNavMovies, indicatorNavSeries, indicatorNavShorts, labelNavLive, labelNavMovies,
                labelNavSeries, labelNavShorts, liveChannelHeader, navTabLive,
                navTabMovies, navTabSeries, navTabShorts, rvMain,
                swipeRefresh, welcomeBanner);
        setContentView(root);

        // Orientation 1 gives a vertical list in normal order. setHasFixedSize tells RecyclerView
        // that its own size does not depend on the adapter contents.
        this.binding.rvMain.setLayoutManager(new LinearLayoutManager(this, 1, false));
        this.binding.rvMain.setHasFixedSize(true);
        // Two off-screen item views are cached, and the pool may keep up to 15 recycled holders of
        // view type 0.
        this.binding.rvMain.setItemViewCacheSize(2);
        this.binding.rvMain.getRecycledViewPool().setMaxRecycledViews(0, 15);
        // Each listener gets this activity plus an index from 0 to 10. The index is the only thing
        // that tells the listeners apart, so changing an index here changes what that control
        // does.
        this.binding.navTabLive.setOnClickListener(new HomeMenuClickListener(this, 9));
        this.binding.btnFavorites.setOnClickListener(new HomeMenuClickListener(this, 10));
        this.binding.btnSportsEvents.setOnClickListener(new HomeMenuClickListener(this, 0));
        this.binding.navTabMovies.setOnClickListener(new HomeMenuClickListener(this, 1));
        this.binding.navTabSeries.setOnClickListener(new HomeMenuClickListener(this, 2));
        this.binding.navTabShorts.setOnClickListener(new HomeMenuClickListener(this, 3));
        this.binding.btnSearch.setOnClickListener(new HomeMenuClickListener(this, 4));
        this.binding.btnYoutube.setOnClickListener(new HomeMenuClickListener(this, 5));
        this.binding.btnAdult.setOnClickListener(new HomeMenuClickListener(this, 6));
        this.binding.btnLogout.setOnClickListener(new HomeMenuClickListener(this, 7));
        this.binding.btnReload.setOnClickListener(new HomeMenuClickListener(this, 8));
        // The change-list button is always GONE and swipe-to-refresh is disabled, so the refresh
        // indicator appears only through the setRefreshing calls in reload.
        this.binding.btnChangeList.setVisibility(View.GONE);
        this.binding.swipeRefresh.setColorSchemeResources(R.color.netflix_red);
        this.binding.swipeRefresh.setEnabled(false);

        i().a(this, new c1.y_2(this, 1));

        // MOVIE is the type requested, but the tab actually shown is whatever
        // ZonaLiveActivity.route returns.
        showContent(ContentType.MOVIE);
        this.initialized = true;
        ZonaNav.remember(this);

        App app = App.instance;
        WebUser activeUser = ChannelHelper.getApp().getDatabase().currentUser();

        // The banner text depends on the current user. No user gets a generic greeting, and the
        // admin role ignores expiry. A null day count means an open-ended account, while 0 and 1
        // days get their own wording. Otherwise 2 days reads "Tu acceso caduca en 2 días" and 10
        // days reads "10 días restantes".
        if (this.binding != null) {
            String contextInfo;
            if (activeUser == null) {
                contextInfo = "Bienvenido a ZONATV";
            } else {
                String username = activeUser.username;
                if (activeUser.role.equalsIgnoreCase("admin")) {
                    contextInfo = "Hola, " + username + " · Administrador · acceso sin vencimiento";
                } else if (activeUser.getDaysUntilExpiry() == null) {
                    contextInfo = "Hola, " + username + " · Cuenta activa";
                } else {
                    Integer daysUntilExpiry = activeUser.getDaysUntilExpiry();
                    if (daysUntilExpiry != null && daysUntilExpiry.intValue() == 0) {
                        contextInfo = "Hola, " + username + " · Tu acceso vence hoy";
                    } else {
                        Integer daysUntilExpiry2 = activeUser.getDaysUntilExpiry();
                        if (daysUntilExpiry2 != null && daysUntilExpiry2.intValue() == 1) {
                            contextInfo = "Hola, " + username + " · Queda 1 día";
                        } else {
                            Integer daysUntilExpiry3 = activeUser.getDaysUntilExpiry();
                            if (daysUntilExpiry3.intValue() <= 3) {
                                contextInfo = "Hola, " + username + " · Tu acceso caduca en " + activeUser.getDaysUntilExpiry() + " días";
                            } else {
                                contextInfo = "Hola, " + username + " · " + activeUser.getDaysUntilExpiry() + " días restantes";
                            }
                        }
                    }
                }
            }

            this.binding.welcomeBanner.setText(contextInfo);
            this.binding.welcomeBanner.setVisibility(View.VISIBLE);
            // Alpha starts at 0 and animates to 1 over 250 ms, so the banner fades in.
            this.binding.welcomeBanner.setAlpha(0.0f);
            this.binding.welcomeBanner.animate().alpha(1.0f).setDuration(250L).start();
        }

        Handler handler = this.handler;
        HomeFadeRunnable fadeRunnable = this.fadeRunnable;

        // Removing first keeps at most one pending fade. The runnable runs 6000 ms later on the
        // main thread, and onDestroy cancels it.
        handler.removeCallbacks(fadeRunnable);
        handler.postDelayed(fadeRunnable, 6000L);

        if (!this.remoteRefreshStarted) {
            List allChannels = ChannelCatalog.channels;

            // Refresh from the server when no channel is loaded or all of them come from AWS.
            boolean allFromAws = true;
            for (Object obj : allChannels) {
                if (!((Channel) obj).getFromAws()) {
                    allFromAws = false;
                    break;
                }
            }
            if (allFromAws) {
                // The flag is set before the job starts, so this instance never launches a second
                // startup refresh.
                this.remoteRefreshStarted = true;
                m8.y_2.p(androidx.lifecycle.n0_2.d(this), null, new RefreshContentJob(0, this), 3);
            }
        }
        List rows = OnboardingDialog.onboardingRows;
        HomeTitleProvider afterOnboarding = new HomeTitleProvider(this, 1);

        // Mode 0 is a private preference file. When the key is absent, the default false leads to
        // showing the onboarding dialog.
        boolean isShown = getSharedPreferences("megatv_onboarding", 0).getBoolean("onboarding_shown_v1", false);
        if (isShown) {
            afterOnboarding.invoke();
            return;
        }

        try {
            // If showing the dialog throws, the catch below still invokes afterOnboarding, so a
            // failure to show onboarding does not skip the step that follows it.
            OnboardingDialog.show(this, afterOnboarding);
        } catch (Throwable th) {
            afterOnboarding.invoke();
        }
    }

    @Override
    public final void onDestroy() {
        // Cancels the delayed fade posted in onCreate. Both dialogs are then dismissed and their
        // fields cleared, so the activity holds no reference to them.
        this.handler.removeCallbacks(this.fadeRunnable);
        Dialog dialog = this.loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        this.loadingDialog = null;
        g.f_2 reloadDialog = this.reloadDialog;
        if (reloadDialog != null) {
            reloadDialog.dismiss();
        }
        this.reloadDialog = null;
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.initialized) {
            // Only the first resume after setup can launch this task, and the started and done
            // flags also block a second launch.
            if (!this.firstResumeHandled) {
                this.firstResumeHandled = true;
                if (!this.resumeTaskStarted && !this.resumeTaskDone) {
                    this.resumeTaskStarted = true;
                    m8.y_2.p(androidx.lifecycle.n0_2.d(this), null, new androidx.lifecycle.e0_2(this, null, 4), 3);
                }
            }
            // Stats are recomputed on every resume, so the counts follow whatever the catalog
            // holds now.
            updateStats();
            ContentType type = this.currentType;
            // On the live tab only the favorites count is refreshed, since that tab has no
            // continue-watching row to patch.
            if (type == ContentType.LIVE) {
                updateFavoritesButton();
                return;
            }
            // There are four cases. Items present with the row present patch the row in place.
            // Items present with no row, or no items with the row still present, rebuild the tab
            // through showContent. No items and no row leave the list untouched. A null
            // categoryAdapter always leads to a rebuild.
            e continueSection = buildContinueWatching(type);
            CategoryRowAdapter categoryAdapter = this.categoryAdapter;
            if (categoryAdapter != null) {
                String sectionKey = (String) this.continueTitle.getValue();
                Collection items = continueSection != null ? (List) continueSection.m : null;
                int sectionIndex = categoryAdapter.titles.indexOf(sectionKey);
                if (items != null && !items.isEmpty()) {
                    if (sectionIndex != -1) {
                        // Replaces the row's data under the same key and notifies only that one
                        // position, so the other rows are not rebound.
                        categoryAdapter.rows.put(sectionKey, items);
                        categoryAdapter.notifyItemRangeChanged(sectionIndex, 1);
                        return;
                    }
                } else if (sectionIndex == -1) {
                    return;
                }
            }

            showContent(this.currentType);
        }
    }

    @Override
    public final void onTrimMemory(int i) {
        super.onTrimMemory(i);
        // Level 20 is TRIM_MEMORY_UI_HIDDEN, so at that level and above the group cache is
        // dropped.
        if (i >= 20) {
            ChannelCatalog.groupCache.clear();
        }
    }

    /**
     * Returns null for the live tab or when no saved progress matches. Otherwise it returns a row
     * keyed by continueTitle whose items wrap each matching channel as HomeItem.Single, in the
     * order loadProgress returned them.
     */
    public final e buildContinueWatching(ContentType type) {
        if (type != ContentType.LIVE) {
            Iterable watchProgress = ChannelHelper.loadProgress(this);
            ArrayList continueSection = new ArrayList<>();
            for (Object obj : watchProgress) {
                WatchProgress p = (WatchProgress) obj;
                Channel ch = p.channel;
                // An entry is kept only when its channel has the requested type and is neither
                // YouTube nor adult. Adult content is caught by the channel's own flag and by
                // SessionManager's check of both its group and its URL.
                if (ch.getType() == type && !ch.isYoutube() && !ch.isAdult() && !AppState.isAdultContent(ch.getGroup()) && !AppState.isAdultContent(ch.getUrl())) {
                    continueSection.add(obj);
                }
            }
            if (true ^ continueSection.isEmpty()) {
                String str = (String) this.continueTitle.getValue();
                ArrayList continueItems = new ArrayList<>(continueSection.size());
                for (Object obj2 : continueSection) {
                    continueItems.add(new HomeItem.Single(((WatchProgress) obj2).channel));
                }
                return new e(str, continueItems);
            }
        }
        return null;
    }

    /**
     * Builds four counters in a fixed order (live, movies, series, shorts), each with its own
     * label string and color and a count from ChannelCatalog.countChannels. Only position 0 of
     * statsAdapter is then notified.
     */
    public final void updateStats() {
        HomeStat[] homeStatArr = new HomeStat[4];
        List channels = ChannelCatalog.channels;
        int liveCount = ChannelCatalog.countChannels(ContentType.LIVE);
        String string = getString(R.string.home_stat_channels);
        homeStatArr[0] = new HomeStat(liveCount, string, "#E50914");
        int movieCount = ChannelCatalog.countChannels(ContentType.MOVIE);
        String string2 = getString(R.string.home_stat_movies);
        homeStatArr[1] = new HomeStat(movieCount, string2, "#2979FF");
        int seriesCount = ChannelCatalog.countChannels(ContentType.SERIES);
        String string3 = getString(R.string.home_stat_series);
        homeStatArr[2] = new HomeStat(seriesCount, string3, "#00C853");
        int shortCount = ChannelCatalog.countChannels(ContentType.SHORT);
        String string4 = getString(R.string.home_stat_shorts);
        homeStatArr[3] = new HomeStat(shortCount, string4, "#FF6D00");
        List list = Arrays.asList(homeStatArr);
        MultiTypeAdapter adapter = this.statsAdapter;
        adapter.data = list;
        adapter.notifyItemRangeChanged(0, 1);
    }

    /**
     * A repeat call while reloading is ignored. showDialog adds a progress dialog, the swipe
     * indicator is turned on either way, and RefreshContentJob does the actual work.
     */
    public final void reload(boolean showDialog) {
        if (this.reloading) {
            return;
        }
        // Only a known network without validated internet access stops the reload.
        boolean online = true;
        try {
            Object systemService = getSystemService("connectivity");
            // A missing service, or one of another type, skips the check and counts as online. Any
            // exception thrown during the check also counts as online.
            ConnectivityManager connManager = systemService instanceof ConnectivityManager ? (ConnectivityManager) systemService : null;
            if (connManager != null) {
                online = false;
                Network network = connManager.getActiveNetwork();
                if (network != null) {
                    NetworkCapabilities caps = connManager.getNetworkCapabilities(network);
                    // Capability 12 is NET_CAPABILITY_INTERNET and 16 is NET_CAPABILITY_VALIDATED.
                    // A network that has internet but has not passed validation is therefore
                    // treated as offline.
                    if (caps != null && caps.hasCapability(12) && caps.hasCapability(16)) {
                        online = true;
                    }
                }
            }
        } catch (Throwable th) {
            online = true;
        }
        if (!online) {
            // The refresh indicator is stopped in case it was showing, and a long toast (length 1)
            // tells the user why nothing happens.
            this.binding.swipeRefresh.setRefreshing(false);
            Toast.makeText(this, R.string.error_no_internet, 1).show();
            return;
        }
        this.reloading = true;
        if (showDialog) {
            View inflate = getLayoutInflater().inflate(R.layout.dialog_auto_reload, null, false);
            // Both ids must exist in the dialog layout, or findRequiredView throws before the
            // dialog is created.
            findRequiredView(inflate, R.id.autoReloadMessage);
            findRequiredView(inflate, R.id.autoReloadProgress);
            LinearLayout linearLayout = (LinearLayout) inflate;
            g.f_2 create = new g.e(this).setView(linearLayout).a().create();
            this.reloadDialog = create;
            if (create != null) {
                Window window = create.getWindow();
                if (window != null) {
                    // A transparent window background leaves only the layout's own drawing
                    // visible.
                    window.setBackgroundDrawableResource(android.R.color.transparent);
                }
            }
            Dialog reloadDialog = this.reloadDialog;
            if (reloadDialog != null) {
                // The show listener is attached before show() so that it fires for this showing.
                reloadDialog.setOnShowListener(new DialogShowListener(this, 3));
            }
            Dialog reloadDialog2 = this.reloadDialog;
            if (reloadDialog2 != null) {
                reloadDialog2.show();
            }
        }
        this.binding.swipeRefresh.setRefreshing(true);
        m8.y_2.p(androidx.lifecycle.n0_2.d(this), null, new RefreshContentJob(1, this), 3);
    }

    public final void showContent(ContentType type) {
        // route may replace the requested type. currentType always holds the type actually shown,
        // which onResume and openCategories read later.
        ContentType activeType = (ContentType) ZonaLiveActivity.route(this, type);
        this.currentType = activeType;
        ContentType targetType = ContentType.LIVE;

        if (activeType == targetType) {
            Iterable channels = ChannelCatalog.channels;

            // Sports events are collected from all channels whatever their type, and are used only
            // to decide whether the sports button appears.
            ArrayList sportsEvents = new ArrayList<>();
            for (Object obj : channels) {
                if (isSportsEvent((Channel) obj)) {
                    sportsEvents.add(obj);
                }
            }

            Iterable allChannels = ChannelCatalog.channels;

            ArrayList activeLiveChannels = new ArrayList<>();
            for (Object obj2 : allChannels) {
                Channel it = (Channel) obj2;
                // Live channels in the sports-event group are left out of the main live list.
                if (it.getType() == ContentType.LIVE && !isSportsEvent(it)) {
                    activeLiveChannels.add(obj2);
                }
            }

            int totalLive = activeLiveChannels.size();
            ArrayList liveItems = new ArrayList<>(totalLive);

            for (Object obj3 : activeLiveChannels) {
                liveItems.add(new HomeItem.Single((Channel) obj3));
            }

            ActionCallback liveClickListener = new ActionCallback(this, 3, liveItems);
            HomeAdapter liveAdapter = new HomeAdapter(liveItems, liveClickListener, "Canales ZONATV", null);

            // Cleared so that onResume never patches a category adapter that is no longer
            // attached.
            this.categoryAdapter = null;
            RecyclerView recyclerView = this.binding.rvMain;
            // The stats adapter always comes after the content adapter in the combined list.
            z3.m0_2[] adapters = {liveAdapter, this.statsAdapter};
            recyclerView.setAdapter(new MultiTypeAdapter(adapters));

            boolean hasSports = !sportsEvents.isEmpty();
            updateLiveVisibility(hasSports);
        } else {
            // A LinkedHashMap keeps insertion order, so the continue-watching row comes first. If
            // a catalog group has the same key, its items replace that row's data while keeping
            // the first position.
            LinkedHashMap groupedItems = new LinkedHashMap<>();

            e continueWatchingRow = buildContinueWatching(activeType);
            if (continueWatchingRow != null) {
                groupedItems.put((String) continueWatchingRow.l, (List) continueWatchingRow.m);
            }

            for (Map.Entry entry : (Set<Map.Entry>) ChannelCatalog.groupedItems(activeType).entrySet()) {
                String key = (String) entry.getKey();
                List rowItems = (List) entry.getValue();
                // A row of more than 12 items is replaced by subList plus a MoreTile. The tile
                // carries the tab type, the group key and the difference between the full row size
                // and subList's size. A row of exactly 12 items is left whole.
                if (activeType != ContentType.LIVE && rowItems.size() > 12) {
                    List subList = r7.h.K0(11, rowItems);
                    int moreCount = rowItems.size() - subList.size();
                    rowItems = r7.h.H0(subList, new HomeItem.MoreTile(activeType, key, moreCount));
                }
                groupedItems.put(key, rowItems);
            }

            HomeItemHandler rowItemListener = new HomeItemHandler(this, 1);
            ContinueWatchingAction continueWatchingAction = new ContinueWatchingAction(this, 1);
            androidx.lifecycle.p_2 scope = androidx.lifecycle.n0_2.d(this);

            CategoryRowAdapter dynamicAdapter = new CategoryRowAdapter(groupedItems, this.viewPool, rowItemListener, continueWatchingAction, scope, false, null);
            this.categoryAdapter = dynamicAdapter;

            RecyclerView recyclerView2 = this.binding.rvMain;
            z3.m0_2[] adapters = {dynamicAdapter, this.statsAdapter};
            recyclerView2.setAdapter(new MultiTypeAdapter(adapters));
            // Passing false hides the live header, the sports button and the favorites button on
            // every non-live tab.
            updateLiveVisibility(false);
        }

        HomeBinding homeBinding = this.binding;
        Tab livePlatformTab = new Tab(ContentType.LIVE, homeBinding.iconNavLive, homeBinding.labelNavLive, homeBinding.indicatorNavLive);
        Tab movieTab = new Tab(ContentType.MOVIE, homeBinding.iconNavMovies, homeBinding.labelNavMovies, homeBinding.indicatorNavMovies);
        Tab seriesTab = new Tab(ContentType.SERIES, homeBinding.iconNavSeries, homeBinding.labelNavSeries, homeBinding.indicatorNavSeries);
        Tab shortTab = new Tab(ContentType.SHORT, homeBinding.iconNavShorts, homeBinding.labelNavShorts, homeBinding.indicatorNavShorts);
        // The active tab is tinted netflix_red with its indicator visible. The others use
        // text_secondary and an INVISIBLE (4) indicator, which still takes its space, so the tab
        // row does not shift.
        for (Tab tab : Arrays.asList(livePlatformTab, movieTab, seriesTab, shortTab)) {
            boolean isActive = tab.type == activeType;
            int colorRes = isActive ? R.color.netflix_red : R.color.text_secondary;
            int colorId = getColor(colorRes);
            tab.icon.setImageTintList(ColorStateList.valueOf(colorId));
            tab.label.setTextColor(colorId);
            tab.indicator.setVisibility(isActive ? 0 : 4);
        }
        // Counts are refreshed after every tab switch, including the first one in onCreate.
        updateStats();
    }

    /**
     * Counts live, non-YouTube channels that ChannelHelper.isFavorite accepts. A count of 0 gives
     * "Favoritos (0)" on a disabled button at 0.65 alpha, while 5 gives "Favoritos (5)" on an
     * enabled button at full alpha.
     */
    public final void updateFavoritesButton() {
        List flatten = ChannelCatalog.channels;

        ArrayList liveChannels = new ArrayList<>();
        for (Object obj : flatten) {
            Channel it = (Channel) obj;
            if (it.getType() == ContentType.LIVE && !it.isYoutube()) {
                liveChannels.add(obj);
            }
        }
        ArrayList results = new ArrayList<>();
        for (Object obj2 : liveChannels) {
            Channel it2 = (Channel) obj2;
            if (ChannelHelper.isFavorite(this, it2)) {
                results.add(obj2);
            }
        }
        int totalFavorites = results.size();
        this.binding.btnFavorites.setText("Favoritos (" + totalFavorites + ")");
        this.binding.btnFavorites.setEnabled(totalFavorites > 0);
        this.binding.btnFavorites.setAlpha(totalFavorites > 0 ? 1.0f : 0.65f);
    }

    /**
     * Group names come from the current tab's grouped map after ZonaCatalog.complete has received
     * it, and keep the map's key order.
     */
    public void openCategories(View view) {
        ContentType type = this.currentType;
        Map items = ChannelCatalog.groupedItems(type);
        ZonaCatalog.complete(items, type);
        String[] groupNames = (String[]) items.keySet().toArray(new String[0]);
        ZonaCategoryGrid.show(this, type, groupNames);
    }

    /**
     * These handlers ignore their View argument, and each one only opens another screen.
     */
    public void openZona(View view) {
        Intent intent = new Intent(this, ZonaSupportActivity.class);
        startActivity(intent);
    }

    public void zonaOpenCanela(View view) {
        Intent intent = new Intent(this, CanelaActivity.class);
        startActivity(intent);
    }

    public final void zonaOpenMusic(View view) {
        ZonaMusic.open(this);
    }

    public void zonaOpenPluto(View view) {
        ZonaPlutoActivity.open(this);
    }

    public void zonaOpenVix(View view) {
        ZonaVixActivity.open(this);
    }

    public void zonaSettings(View view) {
        ZonaSettings.open(this);
    }

    public void zonaUpdate(View view) {
        ZonaUpdate.open(this);
    }

    // Finds a view among the children of an inflated layout, failing like a generated view binding.
    private static View findRequiredView(View root, int id) {
        // Only the children of root are searched, so an id on root itself is never found, and a
        // root that is not a ViewGroup always fails.
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            int count = group.getChildCount();
            for (int index = 0; index < count; index++) {
                View found = group.getChildAt(index).findViewById(id);
                if (found != null) {
                    return found;
                }
            }
        }
        // getResourceName turns the id into its package:type/name form, so the exception message
        // names the missing view.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
