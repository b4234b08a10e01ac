/*
 * Opens the shorts screen after signing in and loading the catalog. It checks that a platform card
 * starts an ACTION_VIEW intent for its site, and that tapping a carousel card plays the matching
 * short. Playback goes through HomeStateCache.cachedItems: the player intent carries only an index
 * into that list, so the test finds the title through the cache.
 */
package app.media;

import static app.media.ZonaMoviesActivityTest.click;
import static app.media.ZonaMoviesActivityTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.raltetix.myempty.createapk.Channel;
import com.raltetix.myempty.createapk.PlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The shorts screen over the stand-in's catalog. */
@RunWith(RobolectricTestRunner.class)
public class ZonaShortsActivityTest {
    @Before
    public void setUp() throws Exception {
        ZonaMoviesActivityTest.signInAndLoad();
    }

    @Test
    public void platformCardsOpenTheirSitesAndTheCarouselPlaysTheCatalogShorts() {
        ZonaShortsActivity a = Robolectric.buildActivity(ZonaShortsActivity.class).setup().get();
        View screen = a.getWindow().getDecorView();
        assertNotNull(find(screen, "ZONA\nSHORTS"));
        click(find(screen, "SERIES VERTICALES"));
        // The intent the card started is read from the activity's shadow; no real browser is
        // opened.
        Intent site = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("https://venevisionplay.com/page/68add8e9b9e924f4c757962a", site.getDataString());

        assertNotNull(find(screen, "Shorts de ZONATV"));
        // The card sits above its title.
        ((android.view.ViewGroup) find(screen, "Truco de cocina").getParent()).getChildAt(0).performClick();
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        // The default of -1 makes a missing index fail the lookup below.
        int index = play.getIntExtra("index", -1);
        // The cache holds the three catalog shorts, and the index must point at the one that was
        // tapped.
        assertEquals(3, HomeStateCache.cachedItems.size());
        assertEquals("Truco de cocina", ((Channel) HomeStateCache.cachedItems.get(index)).getName());
    }
}
