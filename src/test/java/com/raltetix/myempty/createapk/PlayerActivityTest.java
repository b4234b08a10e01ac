/*
 * Exercises PlayerActivity's playback paths: signed storage links, live IPTV links, online videos
 * with a growing queue, episode stepping, error retries, favourites, saved watch positions and the
 * quality menu. Every test opens the player through open, which lets ChannelHelper.playChannel
 * build the Intent from a plain host Activity. open then starts PlayerActivity from that Intent
 * and keeps the controller in lastOpened for later lifecycle steps. setUp resets the server, sets
 * the guard to ALLOWED and runs the demo login, so every test starts from the same account state.
 */
package com.raltetix.myempty.createapk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.media3.common.PlaybackException;
import app.media.ChannelHelper;
import app.media.LoginLambda;
import app.media.PlayerListener;
import app.media.WatchProgress;
import app.media.ZonaGuard;
import com.raltetix.myempty.createapk.vpn.R;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
        server.reset();
        ZonaGuard.state = ZonaGuard.ALLOWED;
        new LoginLambda(App.instance.getDatabase(), true, "demo", "zona2024", null).h(q7.k_2.a);
    }

    /**
     * The loop runs up to 200 rounds of 50 ms looper time and 50 ms sleep. It returns nothing and
     * never fails on timeout, so each caller asserts its condition afterwards.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /** Starts the player the way every screen does, through ChannelHelper.playChannel. */
    private static ActivityController<PlayerActivity> lastOpened;

    private static PlayerActivity open(List<Channel> list, int index, Long start) {
        // A bare Activity serves as the host, so the only started Intent is the one playChannel
        // builds; the player is then created from exactly that Intent.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ChannelHelper.playChannel(host, list, index, start);
        Intent started = shadowOf(host).getNextStartedActivity();
        lastOpened = Robolectric.buildActivity(PlayerActivity.class, started).setup();
        return lastOpened.get();
    }

    private static Channel stored(String key, ContentType type) {
        return new Channel(key.replaceAll(".*/|\\.mp4", ""), "s3://" + key, null, key, "Grupo", type, null, 0L, true, null, false);
    }

    private static String playing(PlayerActivity activity) {
        // This is the URI of the item the player holds. For storage and online channels it is the
        // resolved link the tests compare against, not the channel's own URL.
        return activity.player.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    @Test
    public void storageChannelPlaysItsSignedLinkFromTheStartPosition() throws Exception {
        PlayerActivity activity = open(Arrays.asList(stored("movies/accion/Ruta Norte (2023).mp4", ContentType.MOVIE),
                stored("movies/accion/Fuego Cruzado (2022).mp4", ContentType.MOVIE)), 1, 5000L);
        waitFor(() -> activity.player != null);
        // Opened at index 1 with a 5000 ms start, the second channel must play from at least that
        // position after exactly one signed-link request.
        assertEquals(1, activity.currentIndex);
        // The key is percent-encoded in the signed link, so the space in "Fuego Cruzado" appears
        // as %20.
        assertTrue(playing(activity), playing(activity).startsWith("https://media.example/media/movies/accion/Fuego%20Cruzado"));
        assertTrue(activity.player.getCurrentPosition() >= 5000);
        assertEquals(1, server.hits("web.example/api/s3/stream"));
        // State 3 is Player.STATE_READY in Media3.
        waitFor(() -> activity.player.getPlaybackState() == 3);
        assertEquals(3, activity.player.getPlaybackState());
    }

    @Test
    public void liveIptvLinkIsResolvedAndHandedToThePlayer() throws Exception {
        String link = "http://iptv.example:8080/live/zdemo/iptv7788/101.ts";
        PlayerActivity activity = open(Arrays.asList(new Channel("ZN Noticias", link, null, null, "Noticias", ContentType.LIVE,
                null, 0L, false, null, false)), 0, null);
        // The wait also ends when the error panel shows, so a failed resolve stops it early; the
        // error text then serves as the assertion message below.
        waitFor(() -> activity.player != null || activity.binding.errorLayout.getVisibility() == View.VISIBLE);
        // The account's config names no edge host here, so the link plays as the catalog gave it.
        assertEquals(activity.binding.errorText.getText().toString(), View.GONE, activity.binding.errorLayout.getVisibility());
        assertEquals(link, playing(activity));
    }

    @Test
    public void onlineVideoResolvesItsStreamAndGrowsTheQueue() throws Exception {
        PlayerActivity activity = open(Arrays.asList(new Channel("Empanadas", "https://www.youtube.com/watch?v=ytCocina001", null,
                null, "YouTube", ContentType.MOVIE, null, 0L, false, "ytCocina001", false)), 0, null);
        // The queue must grow beyond the one video it was opened with, and the added entry must be
        // a different video from the one playing.
        waitFor(() -> activity.player != null && activity.channels.size() > 1);
        assertTrue(playing(activity), playing(activity).startsWith("https://media.example/yt/ytCocina001/"));
        assertTrue(activity.channels.size() > 1);
        assertFalse(activity.channels.get(1).getYoutubeId().equals("ytCocina001"));
    }

    @Test
    public void episodesAdvanceAtTheEndAndStepWithPreviousAndNext() throws Exception {
        List<Channel> episodes = Arrays.asList(stored("series/Código Rojo/Temporada 1/Código Rojo S01E01.mp4", ContentType.SERIES),
                stored("series/Código Rojo/Temporada 1/Código Rojo S01E02.mp4", ContentType.SERIES),
                stored("series/La Casa del Lago/Temporada 1/La Casa del Lago S01E01.mp4", ContentType.SERIES));
        // Starting at 19 500 ms puts the first episode near its end, so the player advances to
        // index 1 on its own.
        PlayerActivity activity = open(episodes, 0, 19_500L);
        waitFor(() -> activity.currentIndex == 1);
        assertEquals(1, activity.currentIndex);
        // With three episodes, next from the last index wraps to 0 and previous from 0 wraps to
        // the last, giving the sequence 1, 2, 0, 2.
        activity.binding.nextButton.performClick();
        assertEquals(2, activity.currentIndex);
        activity.binding.nextButton.performClick();
        assertEquals(0, activity.currentIndex);
        activity.binding.prevButton.performClick();
        assertEquals(2, activity.currentIndex);
        // The index changes at once on click, but the new link is resolved asynchronously, so the
        // test also waits for the played URI.
        waitFor(() -> activity.player != null && playing(activity).contains("La%20Casa%20del%20Lago"));
        assertTrue(playing(activity), playing(activity).contains("La%20Casa%20del%20Lago%20S01E01"));
    }

    @Test
    public void failedLinkIsRetriedThreeTimesThenShowsTheError() throws Exception {
        String bad = "https://media.example/media/movies/none.mp4";
        PlayerActivity activity = open(Arrays.asList(new Channel("Roto", bad, null, null, "Grupo", ContentType.MOVIE, null, 0L,
                false, null, false)), 0, null);
        // ExoPlayer tries each load a few times itself before it reports the error: let the clock run faster.
        for (int i = 0; i < 400 && activity.binding.errorLayout.getVisibility() != View.VISIBLE; i++) {
            // The loop runs up to 400 rounds of 250 ms looper time with only 25 ms real sleep:
            // about 100 s of player time for roughly 10 s of real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(25);
        }
        assertEquals(View.VISIBLE, activity.binding.errorLayout.getVisibility());
        // The error panel shows only after three retries; the retry button hides it and resets
        // retryCount to 0.
        assertEquals(3, activity.retryCount);
        assertEquals("No se pudo reproducir este canal", activity.binding.errorText.getText().toString());
        activity.binding.retryButton.performClick();
        assertEquals(View.GONE, activity.binding.errorLayout.getVisibility());
        assertEquals(0, activity.retryCount);
    }

    @Test
    public void onlineVideoErrorReloadsTheStreamBeforeTheCommonRetry() throws Exception {
        PlayerActivity activity = open(Arrays.asList(new Channel("Goles", "https://www.youtube.com/watch?v=ytFutbol002", null,
                null, "YouTube", ContentType.MOVIE, null, 0L, false, "ytFutbol002", false)), 0, null);
        // The bad-HTTP-status error is built by hand, so the listener's handling is tested without
        // a real failing stream.
        PlaybackException error = new PlaybackException("Source error", null, PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS);
        waitFor(() -> activity.player != null);
        t1.z_2 failed = activity.player;
        // The listener is called directly with the current player. For an online video, the first
        // error reloads the stream (playbackAttempts becomes 1) without touching retryCount.
        new PlayerListener(activity, failed, activity.channels.get(0)).onPlayerError(error);
        assertEquals(1, activity.playbackAttempts);
        assertEquals(0, activity.retryCount);
        // The reload creates a new player, so the test waits for the field to hold a different
        // instance.
        waitFor(() -> activity.player != failed && activity.player != null);
        assertTrue(activity.player != failed);
        // With both reloads used up, the error goes to the common retry.
        activity.playbackAttempts = 2;
        new PlayerListener(activity, activity.player, activity.channels.get(0)).onPlayerError(error);
        assertEquals(1, activity.retryCount);
    }

    @Test
    public void favouriteTogglesForLiveChannelsAndCloseFinishes() throws Exception {
        Channel live = new Channel("Deportes Uno", "http://iptv.example:8080/live/zdemo/iptv7788/102.ts", null, null,
                "Deportes", ContentType.LIVE, null, 0L, false, null, false);
        PlayerActivity activity = open(Arrays.asList(live), 0, null);
        assertEquals(View.VISIBLE, activity.binding.favoriteButton.getVisibility());
        // Each click toggles the stored favourite: the first adds it and shows favorite_added, the
        // second removes it.
        activity.binding.favoriteButton.performClick();
        assertTrue(ChannelHelper.isFavorite(activity, live));
        assertEquals(activity.getString(R.string.favorite_added), ShadowToast.getTextOfLatestToast());
        activity.binding.favoriteButton.performClick();
        assertFalse(ChannelHelper.isFavorite(activity, live));
        activity.binding.closeButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void watchPositionIsSavedAndOfferedOnTheNextOpen() throws Exception {
        Channel movie = stored("movies/comedia/La Boda de Ana (2023).mp4", ContentType.MOVIE);
        PlayerActivity activity = open(Arrays.asList(movie), 0, 2000L);
        waitFor(() -> activity.player != null && activity.player.getPlaybackState() == 3);
        // The test expects a position to be stored after 5100 ms of looper time in the ready
        // state, without any close or pause.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
        List<?> saved = ChannelHelper.loadProgress(activity);
        assertEquals(1, saved.size());
        WatchProgress progress = (WatchProgress) saved.get(0);
        assertEquals(movie.getUrl(), progress.channel.getUrl());
        assertTrue(progress.positionMs >= 2000);
        // 20 000 ms is the duration the test expects the server's media for this key to report.
        assertEquals(20_000, progress.durationMs);
        // A second open of the same channel without a start position must ask first. A position
        // under 10 s, such as about 7 s after starting at 2000 ms and running 5100 ms, matches the
        // "0:0" prefix.
        open(Arrays.asList(movie), 0, null);
        AlertDialog resume = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(resume);
        TextView message = resume.findViewById(android.R.id.message);
        assertTrue(message.getText().toString(), message.getText().toString().startsWith("¿Continuar desde 0:0"));
    }

    @Test
    public void closingThePlayerSavesTheWatchPosition() throws Exception {
        Channel movie = stored("movies/comedia/La Boda de Ana (2023).mp4", ContentType.MOVIE);
        PlayerActivity activity = open(Arrays.asList(movie), 0, 2000L);
        waitFor(() -> activity.player != null && activity.player.getPlaybackState() == 3);
        // Saved progress is cleared first, so the single entry read back can only come from
        // closing the player.
        ChannelHelper.saveProgress(activity, new ArrayList<>());
        activity.binding.closeButton.performClick();
        // The lifecycle is driven through to destroy before reading, so the save is checked after
        // the activity is fully torn down.
        lastOpened.pause().stop().destroy();
        List<?> saved = ChannelHelper.loadProgress(activity);
        assertEquals(1, saved.size());
        assertTrue(((WatchProgress) saved.get(0)).positionMs >= 2000);
    }

    @Test
    public void qualityMenuListsTheVideoHeightsAndPinsTheChosenOne() throws Exception {
        PlayerActivity activity = open(Arrays.asList(stored("movies/accion/Ruta Norte (2023).mp4", ContentType.MOVIE)), 0, null);
        waitFor(() -> activity.player != null && activity.player.getPlaybackState() == 3);
        activity.binding.qualityButton.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertNotNull(popup);
        Menu menu = popup.getMenu();
        // Two entries are expected: auto first, then one per video height, here a single 48p
        // track.
        assertEquals(2, menu.size());
        assertEquals(activity.getString(R.string.player_quality_auto), menu.getItem(0).getTitle().toString());
        assertEquals("48p", menu.getItem(1).getTitle().toString());
        // The item is chosen by reflectively calling its public invoke method, and the looper is
        // then idled so the label update runs.
        menu.getItem(1).getClass().getMethod("invoke").invoke(menu.getItem(1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("48p", activity.binding.qualityLabel.getText().toString());
    }
}
