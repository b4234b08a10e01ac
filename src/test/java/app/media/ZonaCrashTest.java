/*
 * Lets an uncaught IllegalStateException end a background thread, then finds its class name in the
 * last entry of the zona_diagnostics preferences. It then opens ZonaSettings, taps Diagnóstico and
 * expects a dialog containing the same class name.
 */
package app.media;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.raltetix.myempty.createapk.MainActivityTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A crash is recorded by the handler App installs, and the settings' diagnostics tile shows it. */
@RunWith(RobolectricTestRunner.class)
public class ZonaCrashTest {
    @Test
    public void crashIsRecordedAndShown() throws Exception {
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("fallo de prueba");
        });
        crashing.start();
        // join waits until the thread has ended, and with it the handling of its uncaught
        // exception, before the preferences are read.
        crashing.join();
        String last = RuntimeEnvironment.getApplication().getSharedPreferences("zona_diagnostics", Context.MODE_PRIVATE)
                .getString("last", "");
        assertTrue(last.contains("java.lang.IllegalStateException"));
        // The settings screen is guarded, so access is allowed before it is built.
        ZonaGuard.state = ZonaGuard.ALLOWED;
        ZonaSettings settings = Robolectric.buildActivity(ZonaSettings.class).setup().get();
        ZonaUpgradeTest.click(settings.getWindow().getDecorView(), "Diagnóstico");
        assertTrue(MainActivityTest.idleUntil(() -> ShadowDialog.getLatestDialog() != null));
        assertNotNull(ZonaUpgradeTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                text -> text.contains("java.lang.IllegalStateException")));
    }
}
