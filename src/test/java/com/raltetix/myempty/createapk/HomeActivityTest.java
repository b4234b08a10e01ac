/*
 * Drives the home screen under Robolectric after signing in as demo against StandInServer and
 * building a Catalog from it. signIn allows the guard, resets the server, logs in, and runs one
 * RefreshJob to get the catalog. It then empties the static ChannelCatalog state and marks
 * onboarding as shown; guardUndecided puts the guard back to 0 after each test. Most tests copy
 * the catalog into ChannelCatalog through openHome. Others load it from cache files or leave
 * everything empty, which covers the other start-up paths. The static helpers advance the main
 * looper, wait on background work, find views by their exact text, and climb to a clickable
 * ancestor.
 */
package com.raltetix.myempty.createapk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.cache.CacheFileStore;
import com.raltetix.myempty.createapk.vpn.R;
import app.media.Catalog;
import app.media.ChannelCatalog;
import app.media.ChannelHelper;
import app.media.HomeStateCache;
import app.media.LoginLambda;
import app.media.WatchProgress;
import app.media.ZonaShortsActivity;
import app.media.RefreshJob;
import app.media.ZonaGuard;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Home behind the install guard, signed in as demo, with the stand-in's catalog. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * Built afresh in signIn for each test. A test may replace it before openHome, as
     * rowPastTwelveEndsInAMoreTileThatOpensTheGrid does.
     */
    private Catalog catalog;

    @After
    public void guardUndecided() {
        // ZonaGuard.state is static and outlives the test, so it is reset after each one.
        ZonaGuard.state = 0;
    }

    @Before
    public void signIn() throws Exception {
        // Set before any activity is built, so the home screen starts with the guard already
        // allowed.
        ZonaGuard.state = ZonaGuard.ALLOWED;
        StandInServer.start().reset();
        new LoginLambda(App.instance.getDatabase(), true, "demo", "zona2024", null).h(q7.k_2.a);
        // RefreshJob.run is a suspend function, so it is called inside runBlocking, passing the
        // lambda's continuation k. The result is then cast to Catalog.
        catalog = (Catalog) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, k) -> new RefreshJob(1).run(k));
        // Clears the static catalog and the group cache so nothing from an earlier test carries
        // over. handsBackToMainWhenBothCachesAreEmpty relies on this empty state.
        ChannelCatalog.channels = Collections.emptyList();
        ChannelCatalog.seriesGroups = Collections.emptyList();
        ChannelCatalog.groupCache.clear();
        // commit writes the flag synchronously, so onboarding is already recorded as shown when
        // the activity reads its preferences.
        App.instance.getSharedPreferences("megatv_onboarding", 0).edit().putBoolean("onboarding_shown_v1", true).commit();
    }

    private HomeActivity openHome() {
        // Fills ChannelCatalog in memory, so home starts from it rather than from cache files.
        ChannelCatalog.channels = catalog.channels;
        ChannelCatalog.seriesGroups = catalog.showGroups;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // 300 ms of main-looper time lets the posted layout and adapter work run before tests look
        // for views.
        idle(300);
        return home;
    }

    static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper while background work goes on, until done or 10 s have passed. */
    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // 500 rounds of 20 ms give the 10 s limit. Each round advances the main looper, then
        // sleeps the real thread so background threads can progress. It returns quietly on
        // timeout, so callers assert afterwards.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle(20);
            Thread.sleep(20);
        }
    }

    /** The device is online: the active network has validated internet. */
    static void online() {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) App.instance.getSystemService("connectivity");
        android.net.NetworkCapabilities caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(12);
        shadowOf(caps).addCapability(16);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    static View find(View view, String text) {
        // contentEquals needs the whole text to match. The search is depth-first and returns the
        // first match in child order, or null if there is none.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void handsBackToMainWhenBothCachesAreEmpty() {
        // With no cache files and ChannelCatalog emptied in signIn, home starts MainActivity and
        // finishes.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void opensFromTheCacheFilesWithBannerMovieRowsAndLocalLive() throws Exception {
        // Writes channels and show groups to cache stores 1 and 2 while ChannelCatalog stays
        // empty, so home can only fill itself from these files.
        new CacheFileStore(App.instance, 1).saveCache(catalog.channels);
        new CacheFileStore(App.instance, 2).saveCache(catalog.showGroups);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle(300);
        assertEquals(ContentType.MOVIE, home.currentType);
        assertEquals("Hola, demo · 30 días restantes", home.binding.welcomeBanner.getText().toString());
        assertEquals(Arrays.asList("Películas · Acción", "Películas · Comedia"), home.categoryAdapter.titles.subList(0, 2));
        assertNotNull(find(home.binding.rvMain, "Fuego Cruzado (2022)"));
        // Another 6.5 s of looper time, after which the welcome banner is expected to be gone.
        idle(6500);
        assertEquals(View.GONE, home.binding.welcomeBanner.getVisibility());
        // Offline, the first resume's reload is refused; the local live channels still come in ahead of the cached ones.
        assertEquals(home.getString(R.string.error_no_internet), ShadowToast.getTextOfLatestToast());
        // Local live channels arrive in the background. The wait ends once 7 live channels are
        // present, and the list then totals 16 with a local channel first.
        waitFor(() -> ChannelCatalog.countChannels(ContentType.LIVE) == 7);
        assertEquals("ZN Noticias", ((Channel) ChannelCatalog.channels.get(0)).getName());
        assertEquals(16, ChannelCatalog.channels.size());
    }

    static void click(View view) {
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
    }

    static void longClick(View view) {
        while (!view.isLongClickable()) view = (View) view.getParent();
        view.performLongClick();
    }

    private Channel channel(String name) {
        // Fails the test and names the missing channel, instead of returning null.
        for (Channel c : catalog.channels) if (c.getName().equals(name)) return c;
        throw new AssertionError(name);
    }

    static Intent next(android.app.Activity activity) {
        // Lets the posted click handling run first. getNextStartedActivity consumes the intent it
        // returns, so each call reads the next one.
        idle(100);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void liveTabListsChannelsAndOpensSportsAndFavourites() {
        // The favourite is saved before home opens, so the button already reads "Favoritos (1)".
        ChannelHelper.toggleFavorite(App.instance, channel("ZN Noticias"));
        HomeActivity home = openHome();
        home.binding.navTabLive.performClick();
        idle(100);
        assertEquals(ContentType.LIVE, home.currentType);
        assertNotNull(find(home.binding.rvMain, "ZN Noticias"));
        // The sports event is not among the live rows; it is reached only through the sports
        // button, which opens a playlist of 2 channels.
        assertNull(find(home.binding.rvMain, "Final de Copa"));
        assertEquals(View.VISIBLE, home.binding.btnSportsEvents.getVisibility());
        assertEquals("Favoritos (1)", home.binding.btnFavorites.getText().toString());
        home.binding.btnSportsEvents.performClick();
        Intent sports = next(home);
        assertEquals(PlaylistActivity.class.getName(), sports.getComponent().getClassName());
        assertEquals(2, sports.getParcelableArrayListExtra("channels").size());
        home.binding.btnFavorites.performClick();
        Intent favourites = next(home);
        assertTrue(favourites.getBooleanExtra("favorites_mode", false));
        assertEquals("ZN Noticias", ((Channel) favourites.getParcelableArrayListExtra("channels").get(0)).getName());
        click(find(home.binding.rvMain, "ZN Noticias"));
        assertEquals(PlayerActivity.class.getName(), next(home).getComponent().getClassName());
    }

    @Test
    public void opensMovieDetailSeriesDetailAndSearch() {
        HomeActivity home = openHome();
        click(find(home.binding.rvMain, "Fuego Cruzado (2022)"));
        Intent movie = next(home);
        assertEquals(DetailActivity.class.getName(), movie.getComponent().getClassName());
        assertEquals("movie", movie.getStringExtra("mode"));
        home.binding.navTabSeries.performClick();
        idle(100);
        click(find(home.binding.rvMain, "La Casa del Lago"));
        assertEquals("series", next(home).getStringExtra("mode"));
        // Opening the series detail leaves the chosen group in HomeStateCache.
        assertEquals("La Casa del Lago", HomeStateCache.cachedGroup.getName());
        home.binding.btnSearch.performClick();
        Intent search = next(home);
        assertEquals(PlaylistActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("SERIES", search.getStringExtra("type"));
        home.binding.navTabShorts.performClick();
        assertEquals(ContentType.SHORT, home.currentType);
        assertEquals(ZonaShortsActivity.class.getName(), next(home).getComponent().getClassName());
    }

    @Test
    public void rowPastTwelveEndsInAMoreTileThatOpensTheGrid() {
        List<Channel> many = new ArrayList<>(catalog.channels);
        // Ten extra Acción movies push that row past twelve. The row keeps 11 channels and ends
        // with a MoreTile at index 11.
        for (int i = 0; i < 10; i++) many.add(new Channel("Extra " + i, "s3://movies/accion/x" + i, null, null, "Películas · Acción", ContentType.MOVIE, null, 0L, true, null, false));
        catalog = new Catalog(many, catalog.showGroups);
        HomeActivity home = openHome();
        String key = "Películas · Acción";
        List row = (List) home.categoryAdapter.rows.get(key);
        assertEquals(12, row.size());
        assertEquals(new HomeItem.MoreTile(ContentType.MOVIE, key, 2), row.get(11));
        // Calls the adapter's click callback directly with the tile, its row and its key, as a tap
        // on the tile would.
        home.categoryAdapter.onItemClick.invoke(row.get(11), row, key);
        Intent grid = next(home);
        assertEquals(CategoryGridActivity.class.getName(), grid.getComponent().getClassName());
        assertEquals(key, grid.getStringExtra("section_key"));
        assertEquals("MOVIE", grid.getStringExtra("type"));
    }

    @Test
    public void continueWatchingRowComesFirstPlaysAndIsRemovedAfterConfirming() {
        Channel fire = channel("Fuego Cruzado (2022)");
        // Saves a progress of 5000 out of 20000 for one movie before home opens, so home builds a
        // continue-watching row.
        ChannelHelper.saveProgress(App.instance, Collections.singletonList(new WatchProgress(fire, 5000L, 20000L, 1L)));
        HomeActivity home = openHome();
        // The row title is read from home instead of being written out here, then checked to be
        // the first title.
        String key = (String) home.continueTitle.getValue();
        assertEquals(key, home.categoryAdapter.titles.get(0));
        View tile = find(home.binding.rvMain, "Fuego Cruzado (2022)");
        click(tile);
        assertEquals(PlayerActivity.class.getName(), next(home).getComponent().getClassName());
        // A long click on the same tile brings up the removal confirmation. Confirming it clears
        // the saved progress and drops the row.
        longClick(tile);
        idle(100);
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertTrue(ChannelHelper.loadProgress(home).isEmpty());
        assertEquals(home.getString(R.string.continue_watching_removed), ShadowToast.getTextOfLatestToast());
        assertFalse(home.categoryAdapter.titles.contains(key));
    }

    @Test
    public void reloadReplacesTheCatalogFromTheServer() throws Exception {
        // Online, so the reload on the first resume is allowed, unlike in the offline cache test.
        online();
        ChannelCatalog.channels = catalog.channels;
        ChannelCatalog.seriesGroups = catalog.showGroups;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The first resume reloads once, with the dialog, which is gone when the reload ends.
        waitFor(() -> !home.reloading);
        android.app.Dialog shown = ShadowDialog.getLatestDialog();
        assertNotNull(shown.findViewById(R.id.autoReloadMessage));
        assertFalse(shown.isShowing());
        assertNull(home.reloadDialog);
        // The hit count is taken before the manual reload, so exactly one more categories request
        // shows that the reload went to the server.
        int before = StandInServer.start().hits("web.example/api/s3/categories");
        // Empties the catalog, so 7 live channels afterwards can only have come from the reload.
        ChannelCatalog.channels = Collections.emptyList();
        home.reload(false);
        assertTrue(home.reloading);
        waitFor(() -> !home.reloading);
        assertEquals(before + 1, StandInServer.start().hits("web.example/api/s3/categories"));
        assertEquals(home.getString(R.string.home_reload_ok), ShadowToast.getTextOfLatestToast());
        assertEquals(7, ChannelCatalog.countChannels(ContentType.LIVE));
        // Signed out, the cloud answers nothing: the catalog on screen stays.
        App.instance.getDatabase().signOut();
        // After sign-out the reload finds nothing and reports it, and the 7 live channels already
        // loaded remain.
        home.reload(false);
        waitFor(() -> !home.reloading);
        assertEquals("No se encontró contenido en la nube", ShadowToast.getTextOfLatestToast());
        assertEquals(7, ChannelCatalog.countChannels(ContentType.LIVE));
    }

    @Test
    public void logoutAfterConfirmingOpensLogin() throws Exception {
        // A channels cache file exists, so the test can see logout delete it.
        new CacheFileStore(App.instance, 1).saveCache(catalog.channels);
        HomeActivity home = openHome();
        home.binding.btnLogout.performClick();
        idle(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirmLogout).performClick();
        // Logout finishes in the background. peekNextStartedActivity waits without consuming the
        // intent, so the next line can still read it.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ChannelCatalog.channels.isEmpty());
        assertFalse(home.getFileStreamPath("channels_cache.json").exists());
        assertFalse(App.instance.getDatabase().isLoggedIn());
    }

    @Test
    public void backAsksAndLeavesOnYes() {
        HomeActivity home = openHome();
        // The back press goes through the dispatcher, so the activity's registered callback
        // handles it and shows the dialog instead of finishing.
        home.getOnBackPressedDispatcher().onBackPressed();
        idle(100);
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(home.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertTrue(home.isFinishing());
    }
}
