/*
 * Plays a queue of YouTube videos in PlayerActivity and checks the back key. The first back shows
 * a panel tagged zona_back_panel instead of finishing. Picking another entry plays it and closes
 * the panel; a back with the panel open only closes it, and a back with no panel finishes the
 * activity. The second test presses back again while the panel's Salir exit is still under way and
 * still expects the player to finish. Setup allows the guard, resets StandInServer and signs in
 * before each test.
 */
package app.media;

import static app.media.ZonaMoviesActivityTest.find;
import static app.media.ZonaMoviesActivityTest.idle;
import static app.media.ZonaMoviesActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.raltetix.myempty.createapk.App;
import com.raltetix.myempty.createapk.Channel;
import com.raltetix.myempty.createapk.ContentType;
import com.raltetix.myempty.createapk.PlayerActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** Back in the player over an online video: the panel of the queue, then leaving. */
@RunWith(RobolectricTestRunner.class)
public class ZonaBackPanelTest {
    @Before
    public void setUp() {
        ZonaGuard.state = ZonaGuard.ALLOWED;
        StandInServer.start().reset();
        new LoginLambda(App.instance.getDatabase(), true, "demo", "zona2024", null).h(q7.k_2.a);
    }

    /**
     * Builds a MOVIE channel with a YouTube watch URL; the same id is also passed as its YouTube
     * id.
     */
    private static Channel video(String name, String id) {
        return new Channel(name, "https://www.youtube.com/watch?v=" + id, null, null, "YouTube", ContentType.MOVIE, null, 0L, false, id, false);
    }

    @Test
    public void backShowsTheQueuePanelAPickPlaysItAndSecondBackLeaves() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ChannelHelper.playChannel(host, Arrays.asList(video("Empanadas", "ytCocina001"), video("Arepas", "ytCocina002")), 0, null);
        // playChannel starts the player from the host, so the started intent is read back and used
        // to build PlayerActivity.
        PlayerActivity p = Robolectric.buildActivity(PlayerActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The player object appears asynchronously, so back is pressed only once it exists.
        waitFor(() -> p.player != null);
        View content = p.findViewById(android.R.id.content);
        p.onBackPressed();
        View panel = content.findViewWithTag("zona_back_panel");
        assertNotNull(panel);
        assertFalse(p.isFinishing());
        // The entry now playing is marked ▶ AHORA in the panel.
        assertNotNull(find(panel, "▶ AHORA"));
        ZonaMoviesActivityTest.click(find(panel, "Arepas"));
        // Idles the main thread so the pick can take effect and the panel can close.
        idle(400);
        assertNull(content.findViewWithTag("zona_back_panel"));
        assertEquals(1, p.currentIndex);
        p.onBackPressed();
        assertNotNull(content.findViewWithTag("zona_back_panel"));
        // With the panel open, back closes it instead of leaving.
        p.onBackPressed();
        assertNull(content.findViewWithTag("zona_back_panel"));
        // With no panel showing, back finishes the player.
        p.onBackPressed();
        assertTrue(p.isFinishing());
    }

    @Test
    public void backDuringTheExitAnimationStillLeaves() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ChannelHelper.playChannel(host, Arrays.asList(video("Empanadas", "ytCocina001")), 0, null);
        PlayerActivity p = Robolectric.buildActivity(PlayerActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        waitFor(() -> p.player != null);
        p.onBackPressed();
        ZonaMoviesActivityTest.click(find(p.findViewById(android.R.id.content), "Salir"));
        // This back arrives while the exit started by Salir is still running; after idling, the
        // player must still be finishing.
        p.onBackPressed();
        idle(400);
        assertTrue(p.isFinishing());
    }
}
