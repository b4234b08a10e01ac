/*
 * Robolectric tests for ZonaPlayer, the process-wide music engine. They cover the fallback to
 * Android's MediaPlayer when VLC cannot load, the rule that only the newest play request opens a
 * source, and how shuffle and repeat decide the queue order and what happens when a track ends.
 * setUp clears the engine's cached app through reflection and marks LibVLC as loaded. It also
 * resets the static shuffle and repeat flags and installs a media-info provider that records each
 * opened source. tearDown stops the engine, because its state outlives the test.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.videolan.libvlc.LibVLC;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ZonaPlayerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /** What each Android MediaPlayer the engine made was given to play. */
    private final List<DataSource> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        StandInServer.start().reset();
        // The engine is process-wide: let it take this test's application, with the settings cleared.
        Field app = ZonaPlayer.class.getDeclaredField("app");
        app.setAccessible(true);
        app.set(null, null);
        // No VLC native library on this host, and LibVLC's loader ends the JVM when it finds none: mark
        // the loader done, so VLC's first native call fails and the engine's own fallback runs.
        Field loaded = LibVLC.class.getDeclaredField("sLoaded");
        loaded.setAccessible(true);
        loaded.set(null, true);
        // shuffle and repeat are static, so both are reset before each test.
        ZonaPlayer.shuffle = false;
        ZonaPlayer.repeat = 0;
        // Every prepare goes through this provider, which logs the source into opened and reports
        // a 20 000 ms duration with no preparation delay, so idling 21 s runs a track past its
        // end.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            opened.add(source);
            return new ShadowMediaPlayer.MediaInfo(20_000, 0);
        });
    }

    @After
    public void tearDown() {
        // Stopping playback keeps a running track out of the next test.
        ZonaPlayer.stop();
    }

    /**
     * Runs up to 200 rounds of 50 ms looper time plus 50 ms of real sleep, letting background
     * preparation finish. On timeout it returns quietly, so callers make their own assertions
     * afterwards.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    private static List<ZonaPlayer.Track> songs(String... ids) {
        List<ZonaPlayer.Track> list = new ArrayList<>();
        for (String id : ids) {
            ZonaPlayer.Track t = new ZonaPlayer.Track();
            // Ids starting with "content:" become local tracks, and all others become remote ids.
            if (id.startsWith("content:")) t.local = id; else t.id = id;
            t.title = id;
            list.add(t);
        }
        return list;
    }

    private static boolean playingNow() {
        // A track counts as heard only while it is playing and no longer buffering.
        return ZonaPlayer.isPlaying() && !ZonaPlayer.buffering;
    }

    @Test
    public void remoteSongsPlayOnTheAndroidPlayerWhenVlcCannotLoadAndStepThroughTheQueue() throws Exception {
        List<ZonaPlayer.Track> list = songs("ytMusic001", "ytMusic002", "ytMusic003");
        // Starting at index 1 makes the second song play first.
        ZonaPlayer.playList(context, list, 1, false);
        waitFor(ZonaPlayerTest::playingNow);
        assertTrue(playingNow());
        assertNull(ZonaPlayer.error);
        assertSame(list.get(1), ZonaPlayer.current());
        // The first source the Android player opened is the resolved address of ytMusic002, which
        // shows the fallback handled it.
        assertEquals(DataSource.toDataSource(ZonaPlayer.resolve("ytMusic002")), opened.get(0));

        ZonaPlayer.next();
        assertEquals("ytMusic003", ZonaPlayer.current().id);
        // next past the last song wraps around to the first.
        ZonaPlayer.next();
        assertEquals("ytMusic001", ZonaPlayer.current().id);
        waitFor(ZonaPlayerTest::playingNow);
        // More than 4 s in, previous starts the song again; right after that it goes back one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(ZonaPlayer.position() > 4000);
        ZonaPlayer.previous();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ytMusic001", ZonaPlayer.current().id);
        assertTrue("at " + ZonaPlayer.position(), ZonaPlayer.position() < 1000);
        // A second previous, made within the first seconds of the song, goes back one track and
        // wraps from the first song to the last.
        ZonaPlayer.previous();
        assertEquals("ytMusic003", ZonaPlayer.current().id);
        assertEquals(list.get(0), ZonaPlayer.recents(context).get(1));
    }

    @Test
    public void onlyTheNewestRequestStartsAnEngine() throws Exception {
        List<ZonaPlayer.Track> list = songs("ytMusic004", "ytMusic005");
        ZonaPlayer.playList(context, list, 0, false);
        // jumpTo right after playList replaces the first request before its engine starts, so
        // exactly one source is opened, for ytMusic005.
        ZonaPlayer.jumpTo(list.get(1));
        waitFor(ZonaPlayerTest::playingNow);
        assertEquals("ytMusic005", ZonaPlayer.current().id);
        assertEquals(1, opened.size());
        assertEquals(DataSource.toDataSource(ZonaPlayer.resolve("ytMusic005")), opened.get(0));
    }

    @Test
    public void shuffleKeepsTheCurrentSongFirstAndRepeatDecidesTheEnd() throws Exception {
        // The "content:" ids make all four of these local tracks.
        List<ZonaPlayer.Track> list = songs("content://media/external/audio/media/1", "content://media/external/audio/media/2",
                "content://media/external/audio/media/3", "content://media/external/audio/media/4");
        ZonaPlayer.playList(context, list, 2, false);
        // Turning shuffle on keeps the playing track current and saves the flag in the
        // zona_music_lib preferences. The three following next calls must then reach each of the
        // other three tracks once.
        ZonaPlayer.toggleShuffle();
        assertTrue(context.getSharedPreferences("zona_music_lib", 0).getBoolean("shuffle", false));
        assertSame(list.get(2), ZonaPlayer.current());
        Set<ZonaPlayer.Track> heard = new HashSet<>();
        heard.add(ZonaPlayer.current());
        for (int i = 0; i < 3; i++) {
            ZonaPlayer.next();
            heard.add(ZonaPlayer.current());
        }
        assertEquals(4, heard.size());

        // Two cycles from 0 give repeat 2: at the end of the 20 s track, 21 s of idling keeps the
        // same track current and still playing.
        ZonaPlayer.cycleRepeat();
        ZonaPlayer.cycleRepeat();
        assertEquals(2, ZonaPlayer.repeat);
        ZonaPlayer.Track last = ZonaPlayer.current();
        waitFor(ZonaPlayerTest::playingNow);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertSame(last, ZonaPlayer.current());
        assertTrue(ZonaPlayer.isPlaying());

        // A third cycle wraps repeat back to 0. The current track is the last of the shuffled
        // queue, so when it ends playback stops on it.
        ZonaPlayer.cycleRepeat();
        assertEquals(0, ZonaPlayer.repeat);
        waitFor(ZonaPlayerTest::playingNow);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertSame(last, ZonaPlayer.current());
        assertFalse(ZonaPlayer.isPlaying());
    }
}
