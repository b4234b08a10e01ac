/*
 * Tests the update flow from the settings screen against StandInServer. A manual check offers
 * version 79. Accepting the offer downloads the package, which is then refused as not matching the
 * published version, deleted and never installed. A second test shows ZonaUpgrade.auto skipping
 * the check while the last one is less than six hours old and running it once that time has
 * passed. click and find walk the view tree by text, and waitDialog idles until the newest
 * AlertDialog shows the given title.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.raltetix.myempty.createapk.MainActivityTest;
import java.time.Duration;
import java.util.function.Predicate;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import standin.StandInServer;

/** The update page check from the settings screen, against the stand-in's update page and package. */
@RunWith(RobolectricTestRunner.class)
public class ZonaUpgradeTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
        server.reset();
        ZonaGuard.state = ZonaGuard.ALLOWED;
    }

    /** Clicks the control that shows this text (the text itself or its nearest clickable parent). */
    public static void click(View root, String text) {
        // Starts at the matching text view and climbs its parents until one is clickable, so a
        // label inside a row clicks the row.
        View found = find(root, text::equals);
        while (!found.isClickable()) found = (View) found.getParent();
        found.performClick();
    }

    /** The first text view under view whose text matches. */
    static View find(View view, Predicate<String> match) {
        // Searches depth-first in child order and tests a view before its children, so the first
        // match in layout order wins; returns null when nothing matches.
        if (view instanceof TextView && match.test(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View hit = find(((ViewGroup) view).getChildAt(i), match);
            if (hit != null) return hit;
        }
        return null;
    }

    private static AlertDialog waitDialog(String title) throws InterruptedException {
        AlertDialog[] shown = new AlertDialog[1];
        // The assignment inside the condition keeps the dialog that matched, so the caller gets
        // the exact dialog that was checked.
        MainActivityTest.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && find((shown[0] = (AlertDialog) ShadowDialog.getLatestDialog()).getWindow().getDecorView(), title::equals) != null);
        return shown[0];
    }

    @Test
    public void newerVersionIsOfferedAndTheUnsignedPackageRefused() throws Exception {
        ZonaSettings settings = Robolectric.buildActivity(ZonaSettings.class).setup().get();
        click(settings.getWindow().getDecorView(), "Buscar actualización");
        AlertDialog offer = waitDialog("Nueva versión de ZONATV · 79");
        // Exactly one request reached the update page, so the check ran only once.
        assertEquals(1, server.hits("updates.example/update.php"));
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AlertDialog refused = waitDialog("No se pudo actualizar");
        assertTrue(((TextView) refused.findViewById(android.R.id.message)).getText().toString()
                .startsWith("El archivo no corresponde a la versión publicada"));
        // The package was fetched once; the two checks below show it was removed and no install
        // screen was started.
        assertEquals(1, server.hits("updates.example/files/zonatv-79.apk"));
        assertFalse(ZonaUpdateProvider.file(settings).exists());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void autoCheckWaitsSixHoursAfterTheLastOne() throws Exception {
        ZonaSettings settings = Robolectric.buildActivity(ZonaSettings.class).setup().get();
        long now = System.currentTimeMillis();
        // Sets the last check to one minute short of six hours ago, so auto must not contact the
        // server.
        ZonaUpgrade.prefs(settings).edit().putLong("checked", now - 6 * 3600_000L + 60_000L).commit();
        ZonaUpgrade.auto(settings);
        // Idles the looper and then sleeps for a second, giving any background request time to
        // arrive before the test asserts that none did.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Thread.sleep(1000);
        assertEquals(0, server.hits("updates.example/update.php"));
        // One minute past six hours: now the check must run and store the published version 79
        // under "published".
        ZonaUpgrade.prefs(settings).edit().putLong("checked", now - 6 * 3600_000L - 60_000L).commit();
        ZonaUpgrade.auto(settings);
        assertTrue(MainActivityTest.idleUntil(() -> ZonaUpgrade.prefs(settings).getInt("published", 0) == 79));
        assertEquals(1, server.hits("updates.example/update.php"));
        waitDialog("Nueva versión de ZONATV · 79"); // the check's answer reaches the screen within this test
    }
}
