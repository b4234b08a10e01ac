/*
 * Tests the adult section screen. On a kids profile it finishes before it binds its views and
 * shows a toast. Otherwise a PIN dialog asks for four digits and sends complete PINs to the server
 * for checking. A correct PIN unlocks the section and loads its groups, and stopping the screen
 * locks it again. setUp allows the guard, resets StandInServer, signs in the demo account and
 * clears App.instance.adultUnlocked; the @After method sets the guard back to 0.
 */
package com.raltetix.myempty.createapk;

import static com.raltetix.myempty.createapk.HomeActivityTest.idle;
import static com.raltetix.myempty.createapk.HomeActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import app.media.LoginLambda;
import app.media.ZonaGuard;
import app.media.ZonaProfiles;

import com.google.android.material.textfield.TextInputLayout;
import com.raltetix.myempty.createapk.vpn.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The adult section: refused on a kids profile, opened by the account's PIN, relocked on leaving. */
@RunWith(RobolectricTestRunner.class)
public class AdultActivityTest {
    @After
    public void guardUndecided() {
        ZonaGuard.state = 0;
    }

    @Before
    public void signIn() {
        ZonaGuard.state = ZonaGuard.ALLOWED;
        StandInServer.start().reset();
        new LoginLambda(App.instance.getDatabase(), true, "demo", "zona2024", null).h(q7.k_2.a);
        // The unlock flag lives on the shared App instance, so each test clears it to start
        // locked.
        App.instance.adultUnlocked = false;
    }

    @Test
    public void kidsProfileIsRefused() throws Exception {
        // Writes the kids choice to preferences and then clears the cached currentKids by
        // reflection, so ZonaProfiles has to read the stored choice.
        ZonaProfiles.prefs(App.instance).edit().putBoolean("cur_kids", true).commit();
        java.lang.reflect.Field cached = ZonaProfiles.class.getDeclaredField("currentKids");
        cached.setAccessible(true);
        cached.set(null, null); // a fresh process with the kids profile chosen
        try {
            AdultActivity adult = Robolectric.buildActivity(AdultActivity.class).setup().get();
            assertTrue(adult.isFinishing());
            // binding stays null because the screen finished before it bound its views.
            assertNull(adult.binding);
            assertEquals("Contenido no disponible en un perfil infantil", ShadowToast.getTextOfLatestToast());
        } finally {
            // Cleared again so the cached kids value does not carry over into other tests.
            cached.set(null, null);
        }
    }

    private static void enter(Dialog pin, String digits) {
        ((TextView) pin.findViewById(R.id.etAdultPin)).setText(digits);
        pin.findViewById(R.id.btnConfirmAdult).performClick();
    }

    @Test
    public void pinIsCheckedByTheServerThenSectionsLoadAndStopRelocks() throws Exception {
        StandInServer server = StandInServer.start();
        ActivityController<AdultActivity> controller = Robolectric.buildActivity(AdultActivity.class).setup();
        AdultActivity adult = controller.get();
        Dialog pin = ShadowDialog.getLatestDialog();
        TextInputLayout til = pin.findViewById(R.id.tilAdultPin);

        // Two digits fail locally: the field shows an error and no request reaches the server.
        enter(pin, "12");
        assertEquals("Introduce los 4 dígitos", til.getError().toString());
        assertEquals(0, server.hits("web.example/api/verify-adult-pin"));

        enter(pin, "1111");
        // The server check is asynchronous; pinValidating turns false once its answer has arrived.
        waitFor(() -> !adult.pinValidating);
        assertEquals("PIN incorrecto", til.getError().toString());
        assertFalse(App.instance.adultUnlocked);
        // After a wrong PIN the confirm button is enabled again for another try.
        assertTrue(pin.findViewById(R.id.btnConfirmAdult).isEnabled());

        enter(pin, "4321");
        waitFor(() -> adult.dataLoaded);
        assertTrue(App.instance.adultUnlocked);
        assertFalse(pin.isShowing());
        // Two server checks in all, for the wrong PIN and the right one, and none for the
        // two-digit entry.
        assertEquals(2, server.hits("web.example/api/verify-adult-pin"));
        assertTrue(adult.groupedContent.containsKey("Películas adultas · Adultos +18"));

        // Stopping the screen locks the section again; on restart a new PIN dialog is shown
        // instead of the old one.
        controller.pause().stop();
        assertFalse(App.instance.adultUnlocked);
        controller.restart().resume();
        idle(100);
        assertTrue(ShadowDialog.getLatestDialog() != pin && ShadowDialog.getLatestDialog().isShowing());
    }
}
