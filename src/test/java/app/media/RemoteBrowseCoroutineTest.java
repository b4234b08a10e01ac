/*
 * Drives CategoryLoader and RemoteBrowseCoroutine directly against StandInServer, with no screen
 * involved. The last constructor argument picks the shape of the result. With 0 it is a
 * BrowseResult of folders and videos for a storage path, with 1 a list of LocalItem for a category
 * name, and with 2 a single stream URL or null for a file path. CategoryLoader with 1 gives the
 * category folders. One test signs in first and checks each shape. The other runs with no session
 * and an emptied catalog and expects empty results from the three loaders it calls.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.raltetix.myempty.createapk.App;

import java.time.Instant;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** The storage and local-category loaders against the stand-in's /api/s3 and /api/local. */
@RunWith(RobolectricTestRunner.class)
public class RemoteBrowseCoroutineTest {
    private ApiClient client;

    @Before
    public void setUp() {
        // Each test starts from a freshly reset server and builds a new session client on top of
        // it.
        StandInServer.start().reset();
        client = AppState.Companion.createSessionClient();
    }

    private void signIn() {
        // Signs in as the demo account through the app database; the no-session test below shows
        // the loaders return nothing without this step.
        new LoginLambda(App.instance.getDatabase(), true, "demo", "zona2024", null).h(q7.k_2.a);
    }

    @Test
    public void loadsCategoriesFoldersLocalItemsAndStreamLinks() {
        signIn();
        List<WebFolder> categories = (List<WebFolder>) new CategoryLoader(client, null, 1).h(q7.k_2.a);
        assertEquals("Películas · Acción", categories.get(0).name);
        // Index 2 is a folder category whose path is the storage prefix that the next call
        // browses.
        assertEquals("series/", categories.get(2).path);

        BrowseResult series = (BrowseResult) new RemoteBrowseCoroutine(client, "series/", null, 0).h(q7.k_2.a);
        assertEquals("La Casa del Lago", series.folders.get(0).name);
        assertEquals("https://media.example/img/la-casa-del-lago.png", series.folders.get(0).cover);
        BrowseResult season = (BrowseResult) new RemoteBrowseCoroutine(client, "series/La Casa del Lago/Temporada 1/", null, 0).h(q7.k_2.a);
        assertEquals("La Casa del Lago S01E01", season.videos.get(0).name);
        // The file's modification time is compared as epoch milliseconds of that instant.
        assertEquals(Instant.parse("2024-02-01T00:00:00Z").toEpochMilli(), season.videos.get(0).lastModified);
        // An episode without its own image keeps a null cover, unlike the series folder above,
        // which has one.
        assertNull(season.videos.get(0).cover);

        // Mode 1 takes a category name rather than a path and returns its channel items with their
        // stream URLs.
        List<LocalItem> live = (List<LocalItem>) new RemoteBrowseCoroutine(client, "Canales ZONATV", null, 1).h(q7.k_2.a);
        assertEquals(5, live.size());
        assertEquals("ZN Noticias", live.get(0).name);
        assertTrue(live.get(0).url.startsWith("http://iptv.example:8080/live/"));

        String url = (String) new RemoteBrowseCoroutine(client, "shorts/Truco de cocina.mp4", null, 2).h(q7.k_2.a);
        assertTrue(url.startsWith("https://media.example/media/shorts/"));
        // A file missing from storage yields null rather than throwing.
        assertNull(new RemoteBrowseCoroutine(client, "shorts/no-existe.mp4", null, 2).h(q7.k_2.a));
    }

    @Test
    public void withoutASessionEveryLoaderComesBackEmpty() throws Exception {
        // Capturing an empty catalog drops any snapshot an earlier test left behind, so nothing
        // can be answered from that cache.
        ZonaCatalog.capture(new org.json.JSONObject("{\"catalog\":{}}")); // no snapshot, as in a fresh process
        assertTrue(((List) new CategoryLoader(client, null, 1).h(q7.k_2.a)).isEmpty());
        BrowseResult none = (BrowseResult) new RemoteBrowseCoroutine(client, "shorts/", null, 0).h(q7.k_2.a);
        assertTrue(none.folders.isEmpty() && none.videos.isEmpty());
        assertTrue(((List) new RemoteBrowseCoroutine(client, "Eventos", null, 1).h(q7.k_2.a)).isEmpty());
    }
}
