/*
 * Robolectric tests that drive ZonaNav against plain host activities and the app's own screens.
 * They check which screen each code starts, whether the caller finishes, the "series" extra, the
 * drawer menu and exit. setUp pauses the Choreographer, sets ZonaGuard to ALLOWED and resets
 * StandInServer, so every test starts from the same static state. The view helpers come from
 * ZonaMoviesActivityTest, and MainActivityTest.idleUntil pumps the looper until the update check's
 * dialog appears.
 */
package app.media;

import static app.media.ZonaMoviesActivityTest.find;
import static app.media.ZonaMoviesActivityTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.raltetix.myempty.createapk.App;
import com.raltetix.myempty.createapk.MainActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Where each navigation code leads, and the exit. */
@RunWith(RobolectricTestRunner.class)
public class ZonaNavTest {
    @Before
    public void setUp() {
        // Pausing the shadow Choreographer holds frame callbacks, so UI work advances only when a
        // test idles the looper itself.
        ShadowChoreographer.setPaused(true);
        // ZonaGuard.state is static and outlives a test, so it is set here whatever an earlier
        // test left in it.
        ZonaGuard.state = ZonaGuard.ALLOWED;
        StandInServer.start().reset();
    }

    /**
     * A bare Activity is none of ZonaNav's screens, so no code counts as the current screen and
     * each one is expected to start an intent.
     */
    private static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void everyCodeOpensItsScreenAndMainScreensReplaceTheCurrentOne() throws Exception {
        // Each row holds the code, the expected target class, and whether the host should finish.
        // LIVE, MOVIE and SERIES replace the host, while the other codes open on top of it.
        Object[][] routes = {
                {"LIVE", ZonaLiveActivity.class, true}, {"MOVIE", ZonaMoviesActivity.class, true},
                {"SERIES", ZonaMoviesActivity.class, true}, {"SHORT", ZonaShortsActivity.class, false},
                {"YOUTUBE", ZonaTubeActivity.class, false}, {"MUSIC", ZonaMusicActivity.class, false},
                {"PLUTO", ZonaPlutoActivity.class, false}, {"CANELA", CanelaActivity.class, false},
                {"SETTINGS", ZonaSettings.class, false}};
        // Each row gets a new host, because a finished host or a leftover started intent would
        // spoil the next row's checks.
        for (Object[] r : routes) {
            Activity a = host();
            ZonaNav.go(a, (String) r[0]);
            // getNextStartedActivity removes the intent it returns, so each go call is checked
            // against exactly its own intent.
            Intent started = shadowOf(a).getNextStartedActivity();
            assertEquals((String) r[0], ((Class<?>) r[1]).getName(), started.getComponent().getClassName());
            assertEquals((String) r[0], r[2], a.isFinishing());
            // MOVIE and SERIES start the same activity and differ only in the "series" extra,
            // which is true only for SERIES.
            if ("SERIES".equals(r[0]) || "MOVIE".equals(r[0])) assertEquals("SERIES".equals(r[0]), started.getBooleanExtra("series", false));
            // The music intent is built into a ZonaMusicActivity without running its lifecycle,
            // and ZonaMusic.isMusic must still answer true for it.
            if ("MUSIC".equals(r[0])) assertTrue(ZonaMusic.isMusic(Robolectric.buildActivity(ZonaMusicActivity.class, started).get()));
        }
        Activity a = host();
        // FIXAPP starts no screen; it shows a toast and runs an update check whose answer arrives
        // as a dialog.
        ZonaNav.go(a, "FIXAPP");
        assertEquals("Buscando actualizaciones…", ShadowToast.getTextOfLatestToast());
        // The check's answer reaches the screen within this test, not in the next one.
        assertTrue(MainActivityTest.idleUntil(() -> ShadowDialog.getLatestDialog() != null));
        // An unknown code is ignored: nothing starts and the host stays open.
        ZonaNav.go(a, "NADA");
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
    }

    @Test
    public void theCurrentScreenIsNotOpenedAgainButTheOtherModeIs() {
        // Opened in series mode, so SERIES names the current screen, while MOVIE is the other mode
        // of the same activity.
        Activity series = Robolectric.buildActivity(ZonaMoviesActivity.class,
                new Intent(App.instance, ZonaMoviesActivity.class).putExtra("series", true)).setup().get();
        ZonaNav.go(series, "SERIES");
        assertNull(shadowOf(series).getNextStartedActivity());
        ZonaNav.go(series, "MOVIE");
        // The default of true makes this check fail if the extra is missing, so MOVIE must send
        // series=false explicitly.
        assertFalse(shadowOf(series).getNextStartedActivity().getBooleanExtra("series", true));
        // A screen with a single mode follows the same rule: its own code starts nothing.
        Activity shorts = Robolectric.buildActivity(ZonaShortsActivity.class).setup().get();
        ZonaNav.go(shorts, "SHORT");
        assertNull(shadowOf(shorts).getNextStartedActivity());
    }

    @Test
    public void drawerSearchOpensLiveWithTheCategorySearch() {
        Activity shorts = Robolectric.buildActivity(ZonaShortsActivity.class).setup().get();
        // menu shows the drawer as a dialog, and its items are found by their text in the dialog's
        // decor view.
        ZonaNav.menu(shorts);
        View drawer = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ZonaMoviesActivityTest.click(find(drawer, "Buscar categoría…"));
        // findOnOpen is a static flag on the live screen, so it is cleared afterwards to keep it
        // out of later tests.
        assertTrue(ZonaLiveActivity.findOnOpen);
        assertEquals(ZonaLiveActivity.class.getName(), shadowOf(shorts).getNextStartedActivity().getComponent().getClassName());
        ZonaLiveActivity.findOnOpen = false;
        // A fresh drawer is shown for the second item, whose intent must carry series=true.
        ZonaNav.menu(shorts);
        ZonaMoviesActivityTest.click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Series"));
        assertTrue(shadowOf(shorts).getNextStartedActivity().getBooleanExtra("series", false));
    }

    @Test
    public void exitLocksAdultContentAgainAndSendsTheAppBack() {
        Activity a = host();
        // ask shows the parental PIN pad; the action is empty because only the unlock is checked
        // here.
        ZonaParental.ask(a, () -> { });
        idle(100);
        View pad = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Pad keys are found by view tag. 0000 is the PIN that ZonaParentalTest also accepts while
        // the default PIN is in place.
        for (String k : new String[] {"0", "0", "0", "0"}) pad.findViewWithTag(k).performClick();
        // The wait covers the keypad's delayed submit after the fourth digit.
        idle(300);
        assertFalse(ZonaParental.locked(a));
        // exit must lock adult content again and move the task to the back instead of finishing
        // the activity.
        ZonaNav.exit(a);
        assertTrue(ZonaParental.locked(a));
        assertTrue(shadowOf(a).isTaskMovedToBack());
    }
}
