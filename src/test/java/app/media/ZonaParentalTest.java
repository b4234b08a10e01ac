/*
 * Robolectric tests for ZonaParental, the PIN gate in front of adult content. The right PIN runs
 * the guarded action, and later asks pass straight through until lock is called. Changing the PIN
 * takes three entries: the current PIN, the new one and a confirmation. A kids profile keeps the
 * content closed whatever the settings say. setUp clears all the static state involved (ZonaGuard,
 * StandInServer, the cached kids flag and the lock), and the shown counter records how many times
 * the guarded action ran.
 */
package app.media;

import static app.media.ZonaProfilesTest.click;
import static app.media.ZonaProfilesTest.dialogView;
import static app.media.ZonaProfilesTest.idle;
import static app.media.ZonaProfilesTest.see;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ZonaParentalTest {
    private Activity a;
    private final AtomicInteger shown = new AtomicInteger();

    @Before
    public void setUp() {
        ZonaGuard.state = ZonaGuard.ALLOWED;
        StandInServer.start().reset();
        // currentKids caches the profile choice; null makes the next kids() call read it from
        // storage again.
        ZonaProfiles.currentKids = null;
        // The unlock is static, so an earlier test's unlock would otherwise carry into this one.
        ZonaParental.lock();
        a = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Taps the four digits and the keypad's delayed submit. */
    static void keys(String pin) {
        // click idles 300 ms after each tap, so after the fourth digit the keypad's delayed submit
        // has time to run.
        for (char c : pin.toCharArray()) click(dialogView(), String.valueOf(c));
    }

    @Test
    public void rightPinOpensTheWindowUntilLockedAgain() {
        // Default state: protection is on, content is not hidden, and the gate is locked.
        assertTrue(ZonaParental.enabled(a));
        assertFalse(ZonaParental.hidden(a));
        assertTrue(ZonaParental.locked(a));
        ZonaParental.ask(a, shown::incrementAndGet);
        see(dialogView(), "Contenido para adultos");
        keys("1234");
        see(dialogView(), "PIN incorrecto. Intenta de nuevo.");
        // After a wrong PIN the pad stays open for another try; 0000 then unlocks and runs the
        // action once.
        keys("0000");
        assertEquals(1, shown.get());
        assertFalse(ZonaParental.locked(a));
        // Clearing the dialog record means a null latest dialog proves that the next ask showed no
        // pad.
        ShadowDialog.reset();
        ZonaParental.ask(a, shown::incrementAndGet);
        assertEquals(2, shown.get());
        assertNull(ShadowDialog.getLatestDialog());
        ZonaParental.lock();
        assertTrue(ZonaParental.locked(a));
        ZonaParental.ask(a, shown::incrementAndGet);
        see(dialogView(), "Contenido para adultos");
    }

    @Test
    public void confirmKeyRightAfterTheFourthDigitRunsTheActionOnce() {
        ZonaParental.ask(a, shown::incrementAndGet);
        idle(300);
        View pad = dialogView();
        for (char c : "0000".toCharArray()) ZonaProfilesTest.find(pad, String.valueOf(c)).performClick();
        // The check key is pressed before the delayed submit fires, and the action must still run
        // only once rather than twice.
        ZonaProfilesTest.find(pad, "\u2713").performClick();
        idle(300);
        assertEquals(1, shown.get());
    }

    @Test
    public void changePinTakesThreeStepsAndAMismatchSavesNothing() {
        ZonaParental.changePin(a, shown::incrementAndGet);
        keys("0000");
        see(dialogView(), "PIN nuevo");
        keys("2468");
        see(dialogView(), "Confirmar PIN");
        // A mismatched confirmation shows a toast and saves nothing; defaultPin still being true
        // proves it.
        keys("1357");
        assertEquals("Los PIN no coinciden. Intenta otra vez.", ShadowToast.getTextOfLatestToast());
        assertTrue(ZonaParental.defaultPin(a));
        ZonaParental.changePin(a, shown::incrementAndGet);
        keys("0000");
        keys("2468");
        keys("2468");
        assertEquals("✓ PIN parental cambiado", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shown.get());
        assertEquals("2468", ZonaParental.pin(a));
        // Changing the PIN leaves the gate locked, so the new PIN is needed on the next ask.
        assertTrue(ZonaParental.locked(a));
    }

    @Test
    public void kidsProfileKeepsAdultContentClosedEvenWithProtectionOff() throws Exception {
        ZonaProfilesTest.login();
        Activity host = ZonaProfilesTest.picker();
        click(host.getWindow().getDecorView(), "Niños");
        idle(500);
        assertTrue(ZonaProfiles.kids());
        ZonaProfiles.currentKids = null; // a new process keeps the chosen profile
        assertTrue(ZonaProfiles.kids());
        // Turning protection off in the stored prefs does not count in a kids profile: enabled and
        // hidden both stay true.
        ZonaParental.prefs(a).edit().putBoolean("on", false).commit();
        assertTrue(ZonaParental.enabled(a));
        assertTrue(ZonaParental.hidden(a));
        ShadowDialog.reset();
        // In a kids profile, ask runs nothing and shows no pad, only a toast.
        ZonaParental.ask(a, shown::incrementAndGet);
        assertEquals(0, shown.get());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("Contenido no disponible en un perfil infantil", ShadowToast.getTextOfLatestToast());
        // closeAdult reports true and finishes the host screen.
        assertTrue(ZonaProfiles.closeAdult(a));
        assertTrue(a.isFinishing());
    }
}
