/*
 * Drives MainActivity through each start path: the guard verdict, no session, a saved session
 * confirmed by the server, a session ended on another device, an offline start with retry, and a
 * VPN network. Each test sets ZonaGuard.state and the network, builds the activity, then waits
 * with idleUntil. idleUntil alternately advances the main looper and sleeps, so background work
 * can post its results. Each test then reads the outcome from the next started Intent, from
 * ChannelCatalog or from the server's hit counts.
 */
package com.raltetix.myempty.createapk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import app.media.ChannelCatalog;
import app.media.DeviceSession;
import app.media.LoginLambda;
import app.media.SessionManager2;
import app.media.ZonaBlockedActivity;
import app.media.ZonaGuard;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;
import com.raltetix.myempty.createapk.vpn.R;
import standin.StandInServer;

/** The launch screen and the start behind the install guard, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private StandInServer server;

    @Before
    public void setUp() {
        // The server is reset before every test, so the exact session hit counts asserted later (0
        // or 1) are not carried over from an earlier test.
        server = StandInServer.start();
        server.reset();
        // ChannelCatalog keeps its lists in static fields, so they are emptied here; otherwise the
        // waits for a non-empty channels list could pass on data from an earlier test.
        ChannelCatalog.channels = ChannelCatalog.seriesGroups = java.util.Collections.emptyList();
        // Every test starts on a validated network without a VPN; the offline and VPN tests change
        // this afterwards.
        online(false);
    }

    /** The device's active network: validated internet, through a VPN or not. */
    public static void online(boolean vpn) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A new capabilities object carries nothing, so INTERNET and VALIDATED are both added for
        // the network to read as online, and TRANSPORT_VPN is added only when vpn is true.
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        if (vpn) shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        // This replaces the capabilities of the currently active network, so a later call
        // overwrites an earlier one.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /** Idles the main looper until done holds (at most about 10 s). */
    public static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
        // The loop runs up to 100 rounds of 50 ms looper time plus 50 ms real sleep; the sleep
        // lets other threads post back before the looper is idled again. The condition is checked
        // once more at the end, so the caller gets the final state.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        return done.getAsBoolean();
    }

    /** The next screen the app opens (waited for), or null. */
    public static Intent nextScreen() throws InterruptedException {
        // The one-element array lets the lambda keep the first Intent it finds.
        // getNextStartedActivity removes that Intent from the queue, so the short-circuit stops a
        // second call that would return null.
        Intent[] next = new Intent[1];
        idleUntil(() -> next[0] != null || (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Signs in through the app's own login call. */
    public static void login(String user, String password) {
        // App.instance.getDatabase() is the same SessionManager2 the activity later reads, so the
        // sign-in is shared through App.instance; the call's result is discarded.
        new LoginLambda(App.instance.getDatabase(), true, user, password, null).h(q7.k_2.a);
    }

    @Test
    public void launchUndecidedEndsOnGuardVerdict() throws Exception {
        // Starting from state 0, the test expects the launch itself to settle the guard on REFUSED
        // and open ZonaBlockedActivity.
        ZonaGuard.state = 0;
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(ZonaBlockedActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertEquals(ZonaGuard.REFUSED, ZonaGuard.state);
    }

    @Test
    public void startWithoutSessionOpensLogin() throws Exception {
        ZonaGuard.state = ZonaGuard.ALLOWED;
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent next = nextScreen();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Inicia sesión para continuar", next.getStringExtra("login_reason"));
        // With no saved session, login opens without any session request reaching the server.
        assertEquals(0, server.hits("web.example/api/session"));
    }

    /** A confirmed session goes on to the content load; home then waits behind the profile picker. */
    @Test
    public void startChecksSavedSessionThenLoadsContent() throws Exception {
        ZonaGuard.state = ZonaGuard.ALLOWED;
        login("demo", "zona2024");
        Robolectric.buildActivity(MainActivity.class).setup();
        // A saved session is confirmed with exactly one session request before the content load
        // fills ChannelCatalog.channels.
        assertTrue(idleUntil(() -> !ChannelCatalog.channels.isEmpty()));
        assertEquals(1, server.hits("web.example/api/session"));
    }

    @Test
    public void startWithSessionEndedElsewhereOpensLoginWithReason() throws Exception {
        ZonaGuard.state = ZonaGuard.ALLOWED;
        login("demo", "zona2024");
        SessionManager2 api = App.instance.getDatabase(); // another device ends this one's session
        // Releasing every device listed for the account leaves the locally saved session unknown
        // to the server, and the start check must detect this.
        for (DeviceSession device : api.fetchDevices("demo", "zona2024")) {
            api.releaseDevice("demo", "zona2024", device.sessionId);
        }
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent next = nextScreen();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Sesión cerrada desde otro dispositivo", next.getStringExtra("login_reason"));
        // The app must clear its local session as well as show the reason.
        assertFalse(App.instance.getDatabase().isLoggedIn());
    }

    @Test
    public void offlineStartOffersRetryThatLoadsContent() throws Exception {
        ZonaGuard.state = ZonaGuard.ALLOWED;
        login("demo", "zona2024");
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // An empty capabilities object has neither INTERNET nor VALIDATED, and the app treats that
        // as offline.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View retry = (View) main.binding.btnRetryConnection;
        // Offline, the retry button appears and a toast shows error_no_internet; no other screen
        // is opened.
        assertTrue(idleUntil(() -> retry.getVisibility() == View.VISIBLE));
        assertEquals(main.getString(R.string.error_no_internet), ShadowToast.getTextOfLatestToast());
        // A validated network is restored before the click, so the retry goes on to load content.
        online(false);
        retry.performClick();
        assertTrue(idleUntil(() -> !ChannelCatalog.channels.isEmpty()));
    }

    @Test
    public void vpnBlocksTheStart() throws Exception {
        ZonaGuard.state = ZonaGuard.ALLOWED;
        // A VPN transport on an otherwise validated network must stop the start before any session
        // request.
        online(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, server.hits("web.example/api/session"));
        // Closing the security dialog finishes the activity without launching any other screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSecurityClose).performClick();
        assertTrue(main.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
