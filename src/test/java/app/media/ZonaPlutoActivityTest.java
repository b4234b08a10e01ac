/*
 * Robolectric test for the web screens: each one loads its own site into a WebView, and back first
 * steps through the WebView's history before it finishes the activity.
 */
package app.media;

import static app.media.ZonaMoviesActivityTest.first;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The web screens (Pluto TV, Canela TV, ViX): each opens its site, and back walks the page history first. */
@RunWith(RobolectricTestRunner.class)
public class ZonaPlutoActivityTest {
    /**
     * Each screen's WebView is the first one found in its view tree.
     */
    private static WebView web(Activity a) {
        return first(a.getWindow().getDecorView(), WebView.class);
    }

    @Test
    public void opensItsSiteAndBackWalksThePagesBeforeLeaving() {
        Activity pluto = Robolectric.buildActivity(ZonaPlutoActivity.class).setup().get();
        assertEquals("https://pluto.tv/", shadowOf(web(pluto)).getLastLoadedUrl());
        // The page's own history after following one link.
        shadowOf(web(pluto)).pushEntryToHistory("https://pluto.tv/");
        shadowOf(web(pluto)).pushEntryToHistory("https://pluto.tv/live-tv/noticias");
        // With two history entries, back returns to the earlier page and the activity stays open.
        pluto.onBackPressed();
        assertFalse(pluto.isFinishing());
        assertEquals("https://pluto.tv/", web(pluto).getUrl());
        // With no earlier page left, back finishes the activity.
        pluto.onBackPressed();
        assertTrue(pluto.isFinishing());
        // The other two web screens are checked only for the first address they load.
        assertEquals("https://www.canela.tv/", shadowOf(web(Robolectric.buildActivity(CanelaActivity.class).setup().get())).getLastLoadedUrl());
        assertEquals("https://vix.com/", shadowOf(web(Robolectric.buildActivity(ZonaVixActivity.class).setup().get())).getLastLoadedUrl());
    }
}
