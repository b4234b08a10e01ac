/*
 * Checks ZonaSafe's per-key crash level, which is kept in the zona_safe preferences. begin marks a
 * player as open. A later level call that finds the player left open by another process counts one
 * crash. The level stops rising at 2, worked resets it to 0 and writes a diagnostics note, and a
 * crash older than 72 hours stops counting. Each key keeps its own level.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The player's safe-mode levels: a player left open by an ended process counts as a crash. */
@RunWith(RobolectricTestRunner.class)
public class ZonaSafeTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /** The player was opened, then the process died with it open. */
    private void openedThenCrashed(String key) {
        ZonaSafe.begin(app, key);
        // Overwrites <key>_pid with a value that is not this process's id, so the open mark looks
        // as if an ended process left it.
        app.getSharedPreferences("zona_safe", Context.MODE_PRIVATE).edit().putInt(key + "_pid", -7).commit();
    }

    @Test
    public void crashesRaiseTheLevelUntilThePlayerWorks() {
        assertEquals(0, ZonaSafe.level(app, "live"));
        ZonaSafe.begin(app, "live");
        // A begin from this same process is not a crash, so the level stays at 0.
        assertEquals(0, ZonaSafe.level(app, "live"));
        openedThenCrashed("live");
        assertEquals(1, ZonaSafe.level(app, "live"));
        openedThenCrashed("live");
        assertEquals(2, ZonaSafe.level(app, "live"));
        openedThenCrashed("live");
        // A third crash still gives 2, because the level stops rising there.
        assertEquals(2, ZonaSafe.level(app, "live"));
        assertEquals(0, ZonaSafe.level(app, "play"));
        ZonaSafe.worked(app, "live");
        assertEquals(0, ZonaSafe.level(app, "live"));
        assertTrue(app.getSharedPreferences("zona_diagnostics", Context.MODE_PRIVATE).getString("last", "").contains("modo seguro"));
    }

    @Test
    public void failuresExpireAfterSeventyTwoHours() {
        // This first level call runs before any crash; its result is not used.
        ZonaSafe.level(app, "play");
        openedThenCrashed("play");
        assertEquals(1, ZonaSafe.level(app, "play"));
        app.getSharedPreferences("zona_safe", Context.MODE_PRIVATE).edit()
                .putLong("play_last", System.currentTimeMillis() - 73 * 3600_000L).commit();
        assertEquals(0, ZonaSafe.level(app, "play"));
    }
}
