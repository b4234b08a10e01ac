/*
 * Runs LoginActivity against StandInServer, which is reset before each test so session counts
 * start at zero. loginWith builds the screen, fills both fields and clicks login. The tests then
 * wait, using MainActivityTest helpers, for the next screen or a visible message. A successful
 * login must leave one server session and the remembered user. A wrong password or an expired
 * account must leave no session. With two other devices already signed in, accepting the offered
 * dialog must end with a single session.
 */
package com.raltetix.myempty.createapk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import androidx.appcompat.app.AlertDialog;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import standin.StandInServer;

/** Login, its refusals and the max-sessions offer, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
        server.reset();
    }

    private LoginActivity loginWith(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.usernameInput.setText(user);
        login.passwordInput.setText(password);
        // Login runs in the background, so callers wait for its outcome rather than asserting at
        // once.
        login.loginButton.performClick();
        return login;
    }

    @Test
    public void loginOpensTheStartWithTheSession() throws Exception {
        loginWith("demo", "zona2024");
        assertEquals(MainActivity.class.getName(), MainActivityTest.nextScreen().getComponent().getClassName());
        assertEquals(1, server.activeSessions("demo"));
        assertTrue(App.instance.getDatabase().isLoggedIn());
        assertEquals("demo", App.instance.getDatabase().rememberedCredentials().username);
    }

    @Test
    public void wrongPasswordAndExpiredAccountAreRefused() throws Exception {
        LoginActivity wrong = loginWith("demo", "nope");
        assertTrue(MainActivityTest.idleUntil(() -> wrong.messageView.getVisibility() == View.VISIBLE));
        assertEquals("Usuario o contraseña incorrectos", wrong.messageView.getText().toString());
        LoginActivity expired = loginWith("vencido", "zona2023");
        assertTrue(MainActivityTest.idleUntil(() -> expired.messageView.getVisibility() == View.VISIBLE));
        assertTrue(expired.messageView.getText().toString().startsWith("Tu acceso ha vencido"));
        // Both refused logins must leave the server with zero sessions.
        assertEquals(0, server.activeSessions("demo") + server.activeSessions("vencido"));
        assertFalse(App.instance.getDatabase().isLoggedIn());
    }

    @Test
    public void maxSessionsOffersToReleaseTheOtherDevices() throws Exception {
        OkHttpClient client = new OkHttpClient();
        // Two direct logins, each with its own device header, fill the demo account's sessions on
        // the server, so the app's login then gets the max-sessions answer.
        for (String device : new String[] {"tv-sala", "tv-cuarto"}) {
            Request request = new Request.Builder().url("https://web.example/api/login").header("X-MegaTV-Device", device)
                    .post(RequestBody.create("{\"username\":\"demo\",\"password\":\"zona2024\"}", MediaType.get("application/json")))
                    .build();
            // try-with-resources closes each response, and each of these logins must succeed.
            try (Response response = client.newCall(request).execute()) {
                assertTrue(response.isSuccessful());
            }
        }
        loginWith("demo", "zona2024");
        assertTrue(MainActivityTest.idleUntil(() -> ShadowDialog.getLatestDialog() != null));
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        // Accepting the offer releases the other devices and lets this login through, leaving just
        // this device's session.
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(MainActivity.class.getName(), MainActivityTest.nextScreen().getComponent().getClassName());
        assertEquals(1, server.activeSessions("demo"));
        assertNotNull(App.instance.getDatabase().currentUser());
    }
}
