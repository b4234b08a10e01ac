/*
 * Checks CacheFileStore against the real app file area under Robolectric, where kind 1 handles
 * channels and kind 2 handles series groups. A save followed by a load through a fresh store must
 * return only what that kind keeps, and must leave no temporary file behind. Missing or truncated
 * files must load as null, and an unknown content type name must read back as a movie.
 */
package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.media.LazyShowSource;

import com.raltetix.myempty.createapk.Channel;
import com.raltetix.myempty.createapk.ContentType;
import com.raltetix.myempty.createapk.HomeItem;

import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The two catalog cache files home opens from: what is kept, the round trip, and bad files. */
@RunWith(RobolectricTestRunner.class)
public class CacheFileStoreTest {
    /**
     * Robolectric's application context. Its files directory is where the cache files are written
     * and inspected.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void keepsOnlyStorageChannelsAndLazyGroupsAndReadsThemBack() throws Exception {
        // Only this channel, with the storage flag set, is expected back. The live channel with
        // the flag unset is dropped on save.
        Channel stored = new Channel("Ruta Norte (2023)", "s3://movies/accion/Ruta Norte (2023).mp4", null,
                "movies/accion/Ruta Norte (2023).mp4", "Películas · Acción", ContentType.MOVIE, null, 42L, true, null, false);
        Channel live = new Channel("ZN Noticias", "http://iptv.example:8080/live/1.m3u8", null, null, "Noticias",
                ContentType.LIVE, null, 0L, false, null, false);
        new CacheFileStore(context, 1).saveCache(Arrays.asList(stored, live));
        // A new store instance does the reading, so the check passes through the file and not
        // through any in-memory copy.
        assertEquals(Collections.singletonList(stored), new CacheFileStore(context, 1).loadCache());
        // No channels_cache.json.tmp may remain after the save.
        assertFalse(context.getFileStreamPath("channels_cache.json.tmp").exists());

        LazyShowSource source = new LazyShowSource("series/Código Rojo/", "Series", ContentType.SERIES, false);
        HomeItem.SeriesGroup lazy = new HomeItem.SeriesGroup("Código Rojo", null, "Series", Collections.emptyList(),
                null, 7L, true, false, source, 2);
        HomeItem.SeriesGroup built = new HomeItem.SeriesGroup("Otra", null, "Series", Collections.emptyList(),
                null, 0L, true, false, null, null);
        // lazy has a LazyShowSource and an episode count of 2, while built has neither. Only lazy
        // is expected to come back.
        new CacheFileStore(context, 2).saveCache(Arrays.asList(lazy, built));
        List groups = new CacheFileStore(context, 2).loadCache();
        assertEquals(1, groups.size());
        HomeItem.SeriesGroup back = (HomeItem.SeriesGroup) groups.get(0);
        assertEquals("Código Rojo", back.getName());
        // The episode count, the source folder and the content type must survive the file. The
        // empty episode list is not checked.
        assertEquals(2, back.getEpisodeCount());
        assertEquals(source.showFolder, back.getLazySource().showFolder);
        assertEquals(ContentType.SERIES, back.getLazySource().contentType);
    }

    @Test
    public void missingOrCorruptFilesGiveNullAndAnUnknownTypeIsAMovie() throws Exception {
        // Each test runs in a fresh Robolectric app, so no channels file exists yet and the load
        // gives null rather than an empty list.
        assertNull(new CacheFileStore(context, 1).loadCache());
        try (FileOutputStream out = context.openFileOutput("show_groups_cache.json", 0)) {
            // The JSON is cut off mid-object. Parsing fails, and the load must return null instead
            // of throwing.
            out.write("[{\"name\":".getBytes());
        }
        assertNull(new CacheFileStore(context, 2).loadCache());
        try (FileOutputStream out = context.openFileOutput("channels_cache.json", 0)) {
            // RADIO is not a content type the store maps, so it must fall back to MOVIE while
            // fromAws is still read as true.
            out.write("[{\"name\":\"X\",\"url\":\"s3://x\",\"type\":\"RADIO\",\"fromAws\":true}]".getBytes());
        }
        Channel read = (Channel) new CacheFileStore(context, 1).loadCache().get(0);
        assertEquals(ContentType.MOVIE, read.getType());
        assertTrue(read.getFromAws());
    }
}
