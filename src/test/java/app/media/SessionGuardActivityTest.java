/*
 * Opens HomeActivity after a login and checks what its session heartbeat does when the server no
 * longer accepts the session. If the session was expired on the server, a dialog appears, and its
 * confirm button logs the user out and opens LoginActivity with the dialog's text as the reason.
 * If another device released the session, the app logs in again in the background and stays on the
 * home screen. Setup allows the guard, calls MainActivityTest.online(false), logs in and seeds one
 * live channel.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.raltetix.myempty.createapk.App;
import com.raltetix.myempty.createapk.Channel;
import com.raltetix.myempty.createapk.ContentType;
import com.raltetix.myempty.createapk.HomeActivity;
import com.raltetix.myempty.createapk.LoginActivity;
import com.raltetix.myempty.createapk.MainActivityTest;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import standin.StandInServer;

/** The guarded screens' heartbeat, on the home screen behind the guard (logout itself: HomeActivityTest). */
@RunWith(RobolectricTestRunner.class)
public class SessionGuardActivityTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
        server.reset();
        // The guard state is static and shared across tests, so it is set before each one to let
        // the guarded home screen open.
        ZonaGuard.state = ZonaGuard.ALLOWED;
        MainActivityTest.online(false);
        MainActivityTest.login("demo", "zona2024");
        // The home screen opens on a loaded catalog (the start's content load).
        ChannelCatalog.channels = java.util.Collections.singletonList(new Channel("ZN Noticias",
                "http://iptv.example:8080/live/zdemo/iptv7788/101.m3u8", null, null, "Noticias", ContentType.LIVE, null, 0L, false, null, false));
    }

    @Test
    public void rejectedHeartbeatShowsSessionEndedThenLogsOut() throws Exception {
        // Expiring the account's session server-side is meant to make the next heartbeat be
        // rejected, unlike the device release in the next test.
        server.expire("demo");
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertTrue(MainActivityTest.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        AlertDialog ended = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) ended.findViewById(android.R.id.message)).getText().toString();
        // Exactly one heartbeat request reached the server before the dialog appeared.
        assertEquals(1, server.hits("web.example/api/heartbeat"));
        ended.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent next = MainActivityTest.nextScreen();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The dialog's own message text travels to the login screen as the login_reason extra.
        assertEquals(message, next.getStringExtra("login_reason"));
        assertFalse(App.instance.getDatabase().isLoggedIn());
    }

    @Test
    public void heartbeatOfASessionEndedElsewhereIsRescuedByReLogin() throws Exception {
        SessionManager2 api = App.instance.getDatabase(); // another device ends this one's session
        // Releasing every listed device session through the same API leaves the account with no
        // active session, as a sign-out from another device would.
        for (DeviceSession device : api.fetchDevices("demo", "zona2024")) {
            api.releaseDevice("demo", "zona2024", device.sessionId);
        }
        Robolectric.buildActivity(HomeActivity.class).setup();
        // Two logins are counted: the one from setUp and the re-login that follows the failed
        // heartbeat.
        assertTrue(MainActivityTest.idleUntil(() -> server.hits("web.example/api/login") == 2));
        // The re-login registers exactly one active session again.
        assertTrue(MainActivityTest.idleUntil(() -> server.activeSessions("demo") == 1));
        assertTrue(App.instance.getDatabase().isLoggedIn());
        // No screen was started, so the user stays on the home screen and never sees the login
        // screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
