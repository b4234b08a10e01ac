/*
 * Signs in and loads the categories once, so ZonaCatalog holds the server's category list, then
 * checks two uses of that list. complete adds empty sections for the server's categories of the
 * given type and puts the keys into server order. Sections the server does not list, such as
 * Otros, are placed after them. cached answers browse URLs from the captured data and returns null
 * for other URLs.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.raltetix.myempty.createapk.App;
import com.raltetix.myempty.createapk.ContentType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** The server's category list captured from /api/s3/categories: empty sections added, server order, browse cache. */
@RunWith(RobolectricTestRunner.class)
public class ZonaCatalogTest {
    @Test
    public void capturedCategoriesCompleteAndOrderSectionsAndAnswerBrowse() {
        StandInServer.start().reset();
        new LoginLambda(App.instance.getDatabase(), true, "demo", "zona2024", null).h(q7.k_2.a);
        // The loader's result is ignored; the call is made so that ZonaCatalog captures the
        // category list.
        new CategoryLoader(AppState.Companion.createSessionClient(), null, 1).h(q7.k_2.a);

        Map sections = new LinkedHashMap();
        sections.put("Otros", new ArrayList());
        sections.put("Películas · Comedia", new ArrayList(Collections.singletonList("x")));
        ZonaCatalog.complete(sections, ContentType.MOVIE);
        // "Adultos +18" is a MOVIE category on the server but never becomes an empty home section.
        assertEquals(Arrays.asList("Películas · Acción", "Películas · Comedia", "Otros"), new ArrayList<>(sections.keySet()));
        // An existing section keeps its items; complete does not replace them with an empty list.
        assertEquals(1, ((java.util.List) sections.get("Películas · Comedia")).size());

        // The lookup key is the full browse URL with the path percent-encoded, and the cached
        // season has two videos.
        JSONObject season = ZonaCatalog.cached("https://web.example/api/s3/browse?path=series%2FLa%20Casa%20del%20Lago%2FTemporada%201%2F");
        assertEquals(2, season.optJSONArray("videos").length());
        // The categories request itself is not answered from this cache, and neither is an unknown
        // browse path.
        assertNull(ZonaCatalog.cached("https://web.example/api/s3/categories?refresh=1&snapshot=1"));
        assertNull(ZonaCatalog.cached("https://web.example/api/s3/browse?path=nada%2F"));
    }
}
