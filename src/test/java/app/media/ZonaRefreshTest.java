/*
 * Drives the live screen's refresh button under Robolectric and checks three outcomes. With a
 * validated network, the sync endpoint is hit, the home finishes reloading, a toast counts the new
 * items and the live screen is recreated. Offline, a no-connection toast appears and the screen
 * stays open. With no home screen, the app restarts at MainActivity and the screen finishes. The
 * tests share static state through ZonaRefresh.busy, ZonaNav.home and ChannelCatalog.channels, so
 * each test sets up the parts it depends on.
 */
package app.media;

import static app.media.ZonaMoviesActivityTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.ViewGroup;

import com.raltetix.myempty.createapk.App;
import com.raltetix.myempty.createapk.Channel;
import com.raltetix.myempty.createapk.ContentType;
import com.raltetix.myempty.createapk.HomeActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** "Actualizar contenido": the server-side sync, then the home's reload, then the counts of what came in. */
@RunWith(RobolectricTestRunner.class)
public class ZonaRefreshTest {
    @Before
    public void setUp() throws Exception {
        ZonaMoviesActivityTest.signInAndLoad();
        // Presets these flags so onboarding and the demo sync are treated as already done before
        // any screen is built.
        App.instance.getSharedPreferences("megatv_onboarding", 0).edit().putBoolean("onboarding_shown_v1", true).commit();
        App.instance.getSharedPreferences("zona_sync", 0).edit().putBoolean("done_demo", true).commit();
    }

    private static void online() {
        // The service is looked up by the string "connectivity", which is the value of
        // Context.CONNECTIVITY_SERVICE.
        ConnectivityManager cm = (ConnectivityManager) App.instance.getSystemService("connectivity");
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // Gives the active network the INTERNET and VALIDATED capabilities so the device reads as
        // online; the offline test skips this call on purpose.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /** Taps the refresh icon in the live screen's header. */
    private static void refresh(ZonaLiveActivity a) {
        // Assumes the header is the first child of the content view's first child, with the
        // refresh icon as its fourth child; any change to that layout breaks every test here.
        ViewGroup header = (ViewGroup) ((ViewGroup) ((ViewGroup) a.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        header.getChildAt(3).performClick();
    }

    private static void waitLong(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Polls up to 1000 times, each time pumping the main looper for 20 ms and then sleeping 20
        // ms for background threads, so it waits about 40 s at most. On timeout it returns
        // silently and leaves the failure to the caller's assertions.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            idle(20);
            Thread.sleep(20);
        }
    }

    @Test
    public void refreshSyncsOnTheServerReloadsTheHomeAndCountsWhatCameIn() throws Exception {
        online();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The home's own first load must end first, so that its reload during the refresh is the
        // one being waited on.
        waitLong(() -> !home.reloading);
        // The catalog before the refresh lacks the movies.
        List<Object> noMovies = new ArrayList<>();
        // Removing every MOVIE channel makes the refreshed catalog bring them back as new items,
        // which is what the toast's movie count reports.
        for (Object c : ChannelCatalog.channels) if (((Channel) c).getType() != ContentType.MOVIE) noMovies.add(c);
        ChannelCatalog.channels = noMovies;
        ActivityController<ZonaLiveActivity> live = Robolectric.buildActivity(ZonaLiveActivity.class).setup();
        ZonaLiveActivity a = live.get();
        refresh(a);
        // The click sets busy at once, before any background work starts.
        assertTrue(ZonaRefresh.busy);
        // The screen recreates itself at the end; Robolectric throws after the new one is resumed (see ZonaMoviesActivityTest).
        try { waitLong(() -> !ZonaRefresh.busy); } catch (NullPointerException harness) { }
        assertFalse(ZonaRefresh.busy);
        assertTrue(StandInServer.start().hits("web.example/api/sync") >= 3);
        assertEquals("✓ Actualizado · nuevos: 0 canales, 6 películas, 0 series", ShadowToast.getTextOfLatestToast());
        // The controller now returns a different instance than the one first built, which shows
        // the screen was recreated.
        assertTrue(live.get() != a);
    }

    @Test
    public void offlineTheHomeCannotReloadAndTheRefreshSaysSo() throws Exception {
        // online() is not called here, so the network has no validated capabilities and the home's
        // reload fails.
        Robolectric.buildActivity(HomeActivity.class).setup();
        ZonaLiveActivity a = Robolectric.buildActivity(ZonaLiveActivity.class).setup().get();
        refresh(a);
        waitLong(() -> !ZonaRefresh.busy);
        assertEquals("Sin conexión a internet. Intenta de nuevo.", ShadowToast.getTextOfLatestToast());
        // On this failure the screen stays open, unlike the no-home case below.
        assertFalse(a.isFinishing());
    }

    @Test
    public void withNoHomeScreenTheAppStartsAgain() {
        // Clearing the static home reference sends the refresh down its restart branch.
        ZonaNav.home = null;
        ZonaLiveActivity a = Robolectric.buildActivity(ZonaLiveActivity.class).setup().get();
        refresh(a);
        // This branch never sets busy; it shows only the starting toast before it launches
        // MainActivity and finishes the screen.
        assertFalse(ZonaRefresh.busy);
        assertEquals("Actualizando contenido…", ShadowToast.getTextOfLatestToast());
        assertEquals(com.raltetix.myempty.createapk.MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
