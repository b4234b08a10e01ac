/*
 * Checks that playing a title through ChannelHelper.playChannel reports one view to the top page,
 * and that ZonaTop.fetch returns the most-viewed list as ids made by ZonaTop.sha1 from storage
 * keys. In this test only the first play of a non-adult movie sends a hit; the repeat, the adult
 * title and the live channel send nothing. setUp resets StandInServer so its hit counts start at
 * zero.
 */
package app.media;

import static app.media.ZonaMoviesActivityTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.raltetix.myempty.createapk.Channel;
import com.raltetix.myempty.createapk.ContentType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** Views reported when a title plays, and the most-viewed list built from them on the stand-in's top page. */
@RunWith(RobolectricTestRunner.class)
public class ZonaTopTest {
    private static final String PAGE = "media.example/top_vistas.php";
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
        server.reset();
    }

    private static Channel movie(String key, ContentType type, boolean adult) {
        return new Channel(key.replaceAll(".*/|\\.mp4", ""), "s3://" + key, null, key, "Grupo", type, null, 0L, true, null, adult);
    }

    private static List<String> top(String type) throws InterruptedException {
        List<String> out = new ArrayList<>();
        // fetch answers through a callback. The one-element array lets the lambda mark completion,
        // and waitFor polls until it does.
        boolean[] done = {false};
        ZonaTop.fetch(type, 7, 60, ids -> { out.addAll(ids); done[0] = true; });
        waitFor(() -> done[0]);
        return out;
    }

    @Test
    public void aPlayCountsOnceInThreeHoursAndRanksInTheMostViewed() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        String ruta = "movies/accion/Ruta Norte (2023).mp4";
        ChannelHelper.playChannel(a, Collections.singletonList(movie(ruta, ContentType.MOVIE, false)), 0, null);
        // The first play's hit is sent in the background, so the test waits for it before playing
        // the repeat.
        waitFor(() -> server.hits(PAGE) == 1);
        ChannelHelper.playChannel(a, Collections.singletonList(movie(ruta, ContentType.MOVIE, false)), 0, null);
        ChannelHelper.playChannel(a, Collections.singletonList(movie("adult/Demo adultos 1.mp4", ContentType.MOVIE, true)), 0, null);
        ChannelHelper.playChannel(a, Collections.singletonList(movie("live/zn.m3u8", ContentType.LIVE, false)), 0, null);
        // The movie just played ranks last, after titles the page already counts; the adult and
        // live plays never appear in the list.
        assertEquals(Arrays.asList(ZonaTop.sha1("movies/accion/Fuego Cruzado (2022).mp4"),
                ZonaTop.sha1("movies/comedia/La Boda de Ana (2023).mp4"), ZonaTop.sha1("movies/accion/El Último Tren (2021).mp4"),
                ZonaTop.sha1(ruta)), top("MOVIE"));
        // One hit and one list request: the repeat, the adult title and the live channel sent nothing.
        assertEquals(2, server.hits(PAGE));
        assertEquals(Collections.singletonList(ZonaTop.sha1("series/La Casa del Lago/Temporada 1/La Casa del Lago S01E01.mp4")),
                top("SERIES"));
    }
}
