/*
 * Checks how ChannelCatalog groups the catalog for home, using data served by StandInServer.
 * Before each test, the demo user signs in and a RefreshJob runs to completion. Its channels and
 * show groups then go into ChannelCatalog's static fields, and groupCache is cleared so no
 * grouping from an earlier test is reused. The tests check row and item order, counts per type,
 * and the sort and grouping rules on a hand-made list.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.raltetix.myempty.createapk.App;
import com.raltetix.myempty.createapk.ContentType;
import com.raltetix.myempty.createapk.HomeItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** The full catalog as the reload loads it from the stand-in, then grouped, ordered, sorted and counted for home. */
@RunWith(RobolectricTestRunner.class)
public class ChannelCatalogTest {
    @Before
    public void signIn() throws Exception {
        StandInServer.start().reset();
        new LoginLambda(App.instance.getDatabase(), true, "demo", "zona2024", null).h(q7.k_2.a);
        // runBlocking waits on the test thread for the suspending RefreshJob.run, so the catalog
        // is complete before any assertion runs.
        Catalog catalog = (Catalog) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, k) -> new RefreshJob(1).run(k));
        ChannelCatalog.channels = catalog.channels;
        ChannelCatalog.seriesGroups = catalog.showGroups;
        // ChannelCatalog state is static and shared across tests. Without this clear, groupedItems
        // could return rows built from earlier data.
        ChannelCatalog.groupCache.clear();
    }

    /**
     * Turns a row, which is a List of MediaItem, into display names, so assertions compare order
     * as plain strings. An entry that is not a MediaItem fails with ClassCastException.
     */
    static List<String> names(Object row) {
        List<String> out = new ArrayList<>();
        for (Object item : (List<?>) row) out.add(((MediaItem) item).getDisplayName());
        return out;
    }

    @Test
    public void rowsFollowTheServerOrderNewestFirst() {
        Map movies = ChannelCatalog.groupedItems(ContentType.MOVIE);
        // The key order of the map is the row order, so the first two keys must be action and then
        // comedy, as the server lists them.
        assertEquals(Arrays.asList("Películas · Acción", "Películas · Comedia"),
                new ArrayList<>(movies.keySet()).subList(0, 2));
        // Within a row, items are newest first: 2023, then 2022, then 2021.
        assertEquals(Arrays.asList("Ruta Norte (2023)", "Fuego Cruzado (2022)", "El Último Tren (2021)"),
                names(movies.get("Películas · Acción")));
        Map series = ChannelCatalog.groupedItems(ContentType.SERIES);
        assertEquals(Arrays.asList("Series", "Shows"), new ArrayList<>(series.keySet()));
        assertEquals(Arrays.asList("La Casa del Lago", "Código Rojo"), names(series.get("Series")));
        HomeItem.SeriesGroup lake = (HomeItem.SeriesGroup) ((List) series.get("Series")).get(0);
        // The first series group reports 3 episodes and carries its poster from the server data.
        assertEquals(3, lake.getEpisodeCount());
        assertEquals("https://media.example/img/la-casa-del-lago.png", lake.getPoster());
        assertEquals(3,
                ((List) ChannelCatalog.groupedItems(ContentType.SHORT).get("Shorts")).size());
    }

    @Test
    public void countsPerType() {
        // Counts are totals from the server data. SERIES gives 2, which counts groups rather than
        // episodes, even though the first group alone has 3 episodes.
        assertEquals(7, ChannelCatalog.countChannels(ContentType.LIVE));
        assertEquals(2, ChannelCatalog.countChannels(ContentType.SERIES));
        assertEquals(3, ChannelCatalog.countChannels(ContentType.SHORT));
        assertTrue(ChannelCatalog.groupedItems(ContentType.LIVE).containsKey("Eventos"));
    }

    @Test
    public void sortsStorageFirstThenNewestThenNameAndGroupsBlankAsOtros() {
        // Worked case: C has the storage flag with value 1, so it goes first despite the lowest
        // number. A and B both have 5, and A comes before B by name. D has the storage flag and 9
        // but sits in its own row.
        ChannelCatalog.channels = Arrays.asList(
                new com.raltetix.myempty.createapk.Channel("B", "u1", null, null, "  ", ContentType.MOVIE, null, 5L, false, null, false),
                new com.raltetix.myempty.createapk.Channel("C", "u2", null, null, null, ContentType.MOVIE, null, 1L, true, null, false),
                new com.raltetix.myempty.createapk.Channel("A", "u3", null, null, null, ContentType.MOVIE, null, 5L, false, null, false),
                new com.raltetix.myempty.createapk.Channel("D", "u4", null, null, "otros", ContentType.MOVIE, null, 9L, true, null, false));
        // With no series groups and a cleared cache, groupedItems rebuilds from this list only.
        ChannelCatalog.seriesGroups = java.util.Collections.emptyList();
        ChannelCatalog.groupCache.clear();
        Map movies = ChannelCatalog.groupedItems(ContentType.MOVIE);
        // The blank group of B and the null groups of A and C all go to Otros. The match is
        // case-sensitive, because D's lower-case otros stays a separate row.
        assertEquals(Arrays.asList("C", "A", "B"), names(movies.get("Otros")));
        assertEquals(Arrays.asList("D"), names(movies.get("otros")));
    }
}
