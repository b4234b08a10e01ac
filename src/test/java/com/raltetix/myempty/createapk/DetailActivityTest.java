/*
 * Tests DetailActivity in series and movie modes. A series comes in through
 * HomeStateCache.cachedGroup, and its episodes and synopsis load in the background. Season tabs
 * filter the episode list, and the play button resumes saved progress. A movie comes in as a
 * parcelable channel extra. Playing puts the items in HomeStateCache.cachedItems and passes an
 * index to PlayerActivity. A failed episode load shows an empty state with a retry button. The
 * last test checks how loadEpisodes takes season and episode numbers from folders and file names.
 * setUp signs in and builds a new catalog with RefreshJob.
 */
package com.raltetix.myempty.createapk;

import static com.raltetix.myempty.createapk.HomeActivityTest.click;
import static com.raltetix.myempty.createapk.HomeActivityTest.find;
import static com.raltetix.myempty.createapk.HomeActivityTest.next;
import static com.raltetix.myempty.createapk.HomeActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import app.media.Catalog;
import app.media.ChannelHelper;
import app.media.EpisodeListCoroutineKt;
import app.media.HomeStateCache;
import app.media.LazyShowSource;
import app.media.LoginLambda;
import app.media.RefreshJob;
import app.media.WatchProgress;
import app.media.ZonaGuard;

import com.raltetix.myempty.createapk.vpn.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/** The detail screen: a storage series with its episodes loaded on demand, and a movie. */
@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {
    /**
     * Built in setUp; group and the movie test look items up in it.
     */
    private Catalog catalog;

    @After
    public void guardUndecided() {
        ZonaGuard.state = 0;
    }

    @Before
    public void signIn() throws Exception {
        ZonaGuard.state = ZonaGuard.ALLOWED;
        StandInServer.start().reset();
        new LoginLambda(App.instance.getDatabase(), true, "demo", "zona2024", null).h(q7.k_2.a);
        catalog = (Catalog) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, k) -> new RefreshJob(1).run(k));
    }

    /**
     * Finds a series group by its exact name, and fails with an AssertionError naming the group
     * when it is absent.
     */
    private HomeItem.SeriesGroup group(String name) {
        for (HomeItem.SeriesGroup g : catalog.showGroups) if (g.getName().equals(name)) return g;
        throw new AssertionError(name);
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp") // a phone's height leaves room for the episode list
    public void seriesLoadsSynopsisEpisodesSeasonsAndContinues() throws Exception {
        String second = "s3://series/La Casa del Lago/Temporada 1/La Casa del Lago S01E02.mp4";
        // Saves progress of 9000 out of 20000 on S01E02, so the play button offers to continue
        // that episode.
        ChannelHelper.saveProgress(App.instance, Collections.singletonList(new WatchProgress(
                new Channel("La Casa del Lago S01E02", second, null, null, null, ContentType.SERIES, null, 0L, true, null, false), 9000L, 20000L, 1L)));
        HomeStateCache.cachedGroup = group("La Casa del Lago");
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class,
                new Intent(App.instance, DetailActivity.class).putExtra("mode", "series")).setup().get();
        assertEquals("La Casa del Lago", detail.binding.tvTitle.getText().toString());
        // Both the episodes and the synopsis arrive asynchronously, so the test waits until all
        // three episodes and the synopsis are present.
        waitFor(() -> detail.episodes.size() == 3 && detail.binding.tvSynopsis.getText().toString().startsWith("Una familia"));
        assertEquals("Una familia hereda una casa junto al lago y descubre sus secretos.", detail.binding.tvSynopsis.getText().toString());
        assertEquals(View.VISIBLE, detail.binding.rvEpisodes.getVisibility());
        // Two season tabs, with the first season shown by default and its two episodes listed.
        assertEquals(2, detail.binding.seasonTabs.getChildCount());
        assertEquals(2, detail.binding.rvEpisodes.getAdapter().getItemCount());
        // Selecting the second tab leaves only S02E01 in the list.
        detail.binding.seasonTabs.getChildAt(1).performClick();
        assertEquals(1, detail.binding.rvEpisodes.getAdapter().getItemCount());
        HomeActivityTest.idle(100);
        click(find(detail.binding.rvEpisodes, "E1 · La Casa del Lago S02E01"));
        assertEquals(PlayerActivity.class.getName(), next(detail).getComponent().getClassName());
        // Saved progress changes the play button to its continue-watching label.
        assertEquals(detail.getString(R.string.detail_continue_watching), detail.binding.btnPlay.getText().toString());
        detail.binding.btnPlay.performClick();
        // Continue plays index 1 of the cached list, which is S01E02, the episode with saved
        // progress.
        assertEquals(1, next(detail).getIntExtra("index", -1));
        assertEquals(second, ((Channel) HomeStateCache.cachedItems.get(1)).getUrl());
    }

    @Test
    public void movieShowsTheSearchedSynopsisAndPlays() throws Exception {
        Channel movie = null;
        // The channel is taken from the catalog by name; the item cached after play must equal it.
        for (Channel c : catalog.channels) if (c.getName().equals("El Último Tren (2021)")) movie = c;
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class,
                new Intent(App.instance, DetailActivity.class).putExtra("mode", "movie").putExtra("channel", movie)).setup().get();
        waitFor(() -> detail.binding.tvSynopsis.getText().toString().startsWith("Un maquinista"));
        assertEquals("Un maquinista retirado vuelve a las vías para un último viaje nocturno.", detail.binding.tvSynopsis.getText().toString());
        assertEquals("Películas · Acción", detail.binding.tvCategory.getText().toString());
        detail.binding.btnPlay.performClick();
        Intent play = next(detail);
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        // A movie plays on its own, as item 0 of the cached list.
        assertEquals(movie, HomeStateCache.cachedItems.get(0));
    }

    @Test
    public void failedEpisodeLoadShowsTheEmptyStateAndRetryLoadsThem() throws Exception {
        HomeStateCache.cachedGroup = group("Código Rojo");
        // Clearing the snapshot and signing out makes the episode load fail, as it would in a new
        // process before sign-in.
        app.media.ZonaCatalog.capture(new org.json.JSONObject("{\"catalog\":{}}")); // no snapshot, as in a fresh process
        App.instance.getDatabase().signOut();
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class,
                new Intent(App.instance, DetailActivity.class).putExtra("mode", "series")).setup().get();
        // On failure the loading indicator is hidden and the empty state with its retry button is
        // shown.
        waitFor(() -> detail.binding.episodesEmpty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.binding.episodesLoading.getVisibility());
        // Signing in again before the retry lets the second load succeed with Código Rojo's two
        // episodes.
        new LoginLambda(App.instance.getDatabase(), true, "demo", "zona2024", null).h(q7.k_2.a);
        detail.binding.btnRetryEpisodes.performClick();
        waitFor(() -> detail.episodes.size() == 2 && detail.binding.rvEpisodes.getVisibility() == View.VISIBLE);
        assertEquals(2, detail.episodes.size());
        assertEquals(View.VISIBLE, detail.binding.rvEpisodes.getVisibility());
    }

    @Test
    public void episodesTakeSeasonAndNumberFromFolderAndName() throws Exception {
        List<String> seen = new ArrayList<>();
        for (String folder : Arrays.asList("series/La Casa del Lago/", "ext/show/Cocina Fácil/")) {
            // Each source lists one storage folder; both the S01E02 and the 1x02 name forms are
            // parsed into a season and an episode.
            LazyShowSource source = new LazyShowSource(folder, "Series", ContentType.SERIES, false);
            List<SeriesEpisode> episodes = (List<SeriesEpisode>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, k) -> EpisodeListCoroutineKt.loadEpisodes(source, k));
            for (SeriesEpisode e : episodes) seen.add(e.getSeason() + "/" + e.getEpisodeNum() + " " + e.getChannel().getName());
        }
        // Within each folder the episodes come out ordered by season and then by episode number,
        // and the folders follow in the order they were loaded.
        assertEquals(Arrays.asList("1/1 La Casa del Lago S01E01", "1/2 La Casa del Lago S01E02", "2/1 La Casa del Lago S02E01",
                "1/1 Cocina Fácil 1x01", "1/2 Cocina Fácil 1x02"), seen);
        assertTrue(seen.size() == 5);
    }
}
