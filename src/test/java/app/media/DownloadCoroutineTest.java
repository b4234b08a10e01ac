/*
 * Drives PlayerActivity's download flow under Robolectric, against StandInServer and the Store
 * content provider. playerWithOptions starts the player on an online video through ChannelHelper,
 * waits for a player, presses download and waits for the options dialog; tap then picks dialog
 * rows by text prefix. The tests check a saved MP4, the failure paths for a quality that cannot be
 * muxed and for MP3 conversion, cancelling from the notification, and MP3 encoding and publishing
 * through MediaPipeline directly. Notifications and toasts are read back from Robolectric shadows,
 * and Store.rows shows what reached the media store.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.raltetix.myempty.createapk.App;
import com.raltetix.myempty.createapk.Channel;
import com.raltetix.myempty.createapk.ContentType;
import com.raltetix.myempty.createapk.DownloadCancelReceiver;
import com.raltetix.myempty.createapk.DownloadsActivityTest.Store;
import com.raltetix.myempty.createapk.PlayerActivity;
import http.HttpClient;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadCoroutineTest {
    /**
     * Started in setUp and read for its hit counter by the MP3 test.
     */
    private StandInServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        server = StandInServer.start();
        server.reset();
        // Store.rows is static, so it is emptied before each test, and then the provider is
        // registered again.
        Store.rows.clear();
        // Registers Store under the media authority that MediaStore uses, so inserts made by the
        // code under test reach it.
        Robolectric.setupContentProvider(Store.class, "media");
    }

    /**
     * Polls up to 200 times. Each pass advances the main looper by 50 ms and sleeps 50 ms of real
     * time so background work can progress, which allows about 10 s of real time in total. It
     * returns silently on timeout, leaving the next assertion to fail.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /** The player on an online video, its download button pressed: the dialog of options. */
    private static PlayerActivity playerWithOptions() throws InterruptedException {
        // A bare activity acts as the launcher. playChannel starts PlayerActivity from it, and
        // that Intent is read back with getNextStartedActivity.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ChannelHelper.playChannel(host, Arrays.asList(new Channel("Empanadas", "https://www.youtube.com/watch?v=ytCocina001", null,
                null, "YouTube", ContentType.MOVIE, null, 0L, false, "ytCocina001", false)), 0, null);
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The download button is pressed only after the activity has a player.
        waitFor(() -> player.player != null);
        player.binding.downloadButton.performClick();
        // Waits for a dialog that is actually showing, not one that is only created.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return player;
    }

    /**
     * A depth-first walk that collects every TextView in tree order. Buttons count too, since they
     * extend TextView, which is how tap finds DESCARGAR.
     */
    private static List<TextView> texts(View view, List<TextView> into) {
        if (view instanceof TextView) into.add((TextView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }

    /** Taps the row of the latest dialog whose text starts with prefix. */
    private static void tap(String prefix) {
        // Only the first match is clicked, so a prefix shared by two rows picks the one that comes
        // earlier in tree order.
        for (TextView t : texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>())) {
            if (t.getText().toString().startsWith(prefix)) {
                t.performClick();
                return;
            }
        }
        fail("no row " + prefix);
    }

    /**
     * Returns the latest notification, or null when none is showing. After the cancel broadcast
     * the cancel test expects null here.
     */
    private Notification notice() {
        List<Notification> all = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    private String noticeTitle() {
        Notification n = notice();
        return n == null ? null : n.extras.getString(Notification.EXTRA_TITLE);
    }

    @Test
    public void optionsListMp3AndQualitiesAndAnMp4WithAudioIsSavedIntoMovies() throws Exception {
        PlayerActivity player = playerWithOptions();
        List<String> rows = new ArrayList<>();
        for (TextView t : texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>())) rows.add(t.getText().toString());
        // The MP3 row has two lines joined by a newline, with two spaces on each side of the dot.
        assertTrue(rows.toString(), rows.contains("MP3  ·  Solo audio\nArchivo ligero para música"));
        // Sizes are estimates, so only the text up to the approximation sign is checked.
        assertTrue(rows.toString(), rows.stream().anyMatch(r -> r.startsWith("MP4  720p · video\n≈")));
        // The stream is registered before the download so the saved bytes can be inspected
        // afterwards.
        ByteArrayOutputStream saved = Store.file(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        tap("MP4  360p · audio incluido");
        tap("DESCARGAR");
        // The button is disabled right after the tap while the download runs, and it is enabled
        // again when the download ends, which is what waitFor polls.
        assertFalse(player.binding.downloadButton.isEnabled());
        waitFor(() -> player.binding.downloadButton.isEnabled());
        // The notification text is passed as the failure message, so a failed download shows why.
        assertEquals(notice().extras.getString(Notification.EXTRA_TEXT), "Descargado", noticeTitle());
        assertEquals("MP4 guardado 360p", notice().extras.getString(Notification.EXTRA_TEXT));
        ContentValues row = Store.rows.get(0);
        assertEquals("Receta de empanadas chilenas paso a paso.mp4", row.getAsString("_display_name"));
        assertEquals("Movies/YouTube Premium", row.getAsString("relative_path"));
        // is_pending back at 0 means the entry was finished and made visible in the media store.
        assertEquals(0, (int) row.getAsInteger("is_pending"));
        // In an MP4, bytes 4 to 7 hold the ftyp box type, which follows the 4-byte box size.
        assertEquals("ftyp", new String(saved.toByteArray(), 4, 4, "US-ASCII"));
    }

    @Test
    public void aQualityThatCannotBeMuxedLeavesNoFileAndAFailureNotice() throws Exception {
        // Robolectric's MediaExtractor finds no tracks, so joining video and audio fails at the muxer.
        PlayerActivity player = playerWithOptions();
        // A file stream is registered, yet Store.rows.get(0) must still be null afterwards, so no
        // finished row remains for the failed file.
        Store.file(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        tap("MP4  720p · video");
        tap("DESCARGAR");
        waitFor(() -> player.binding.downloadButton.isEnabled());
        assertEquals("No se pudo preparar el video. Elige otra calidad.", notice().extras.getString(Notification.EXTRA_TEXT));
        assertNull(Store.rows.get(0));
        // The notification gives the specific cause, while the toast shows a general message.
        assertEquals("No se pudo completar la descarga. Intenta otra vez.", ShadowToast.getTextOfLatestToast());
        assertTrue(player.binding.downloadButton.isEnabled());
    }

    @Test
    public void theMp3RowFetchesTheAudioAndTellsWhenItCannotBeConverted() throws Exception {
        // No audio decoder here: the fetched audio cannot be converted, and the failure is shown.
        PlayerActivity player = playerWithOptions();
        tap("MP3  ·  Solo audio");
        tap("DESCARGAR");
        waitFor(() -> player.binding.downloadButton.isEnabled());
        // The audio is fetched exactly once from the server before the conversion fails.
        assertEquals(1, server.hits("media.example/yt/ytCocina001/a.m4a"));
        assertEquals("No se pudo completar el audio. Inténtalo de nuevo.", notice().extras.getString(Notification.EXTRA_TEXT));
        assertEquals("No se pudo completar el audio. Inténtalo de nuevo.", ShadowToast.getTextOfLatestToast());
        assertTrue(player.binding.downloadButton.isEnabled());
        // No media-store row is written for audio that never converted.
        assertTrue(Store.rows.isEmpty());
    }

    @Test
    public void cancelFromTheNotificationStopsTheCopyLoop() throws Exception {
        // A fresh id with an unset cancel flag, set up without any player or dialog.
        int id = DownloadCancellation.idGenerator.getAndIncrement();
        DownloadCancellation.cancelFlags.put(id, new AtomicBoolean(false));
        DownloadNotifications.showDownloadProgress(context, id, "Descargando MP4 360p", 10);
        // 10 percent shows as the text 10%, and the notification is ongoing, so the user cannot
        // swipe it away.
        assertEquals("10%", notice().extras.getString(Notification.EXTRA_TEXT));
        assertTrue((notice().flags & Notification.FLAG_ONGOING_EVENT) != 0);
        Notification.Action cancel = notice().actions[0];
        assertEquals("Cancelar", cancel.title.toString());
        // The system hands the action's broadcast to the receiver it names.
        Intent broadcast = shadowOf(cancel.actionIntent).getSavedIntent();
        assertEquals(DownloadCancelReceiver.class.getName(), broadcast.getComponent().getClassName());
        new DownloadCancelReceiver().onReceive(context, broadcast);
        assertNull(notice());
        File file = File.createTempFile("cancel", ".bin", context.getCacheDir());
        try {
            // After the receiver has run, the copy for this id must stop with AppException
            // Descarga cancelada and leave the file at 0 bytes.
            MediaPipeline.downloadToFile(HttpClient.of(App.instance.getHttpClient()), "https://media.example/yt/ytCocina001/av360.mp4",
                    file, id, bytes -> null);
            fail("the copy went on");
        } catch (AppException e) {
            assertEquals("Descarga cancelada", e.getMessage());
        }
        assertEquals(0, file.length());
    }

    @Test
    public void audioIsEncodedAsMp3AndPublishedInMusic() throws Exception {
        File pcm = File.createTempFile("audio", ".m4a", context.getCacheDir());
        // Describes one second, 1,000,000 µs, of 44.1 kHz stereo audio.
        MediaFormat format = MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2);
        format.setLong(MediaFormat.KEY_DURATION, 1_000_000L);
        // 44100 frames × 2 channels × 2 bytes gives 176400 bytes, which is 44100 * 4, in native
        // byte order.
        ByteBuffer samples = ByteBuffer.allocate(44100 * 4).order(ByteOrder.nativeOrder());
        // Writes 88200 16-bit samples of a sine wave with amplitude 8000 and a period of about 126
        // samples (2π × 20), filling the buffer exactly.
        for (int i = 0; i < 44100 * 2; i++) samples.putShort((short) (8000 * Math.sin(i / 20.0)));
        // ShadowMediaExtractor returns this track for the file's path, so convertToMp3 reads these
        // samples rather than the empty file's content.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(pcm.getPath()), format, samples.array());
        File mp3 = File.createTempFile("out", ".mp3", context.getCacheDir());
        ByteArrayOutputStream published = Store.file(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
        List<Object> percents = new ArrayList<>();
        MediaPipeline.convertToMp3(pcm, mp3, "Salsa", "Ritmo Latino", p -> percents.add(p));
        // The last progress report must be 100.
        assertEquals(100, percents.get(percents.size() - 1));
        Uri uri = MediaPipeline.saveMp3(context, mp3, "Salsa");
        assertNotNull(uri);
        ContentValues row = Store.rows.get(0);
        assertEquals("Salsa.mp3", row.getAsString("_display_name"));
        assertEquals("Music/YouTube Premium", row.getAsString("relative_path"));
        assertEquals(0, (int) row.getAsInteger("is_pending"));
        byte[] saved = published.toByteArray();
        // The saved file must begin with an ID3 tag header.
        assertEquals("ID3", new String(saved, 0, 3, "US-ASCII"));
        // More than 1000 bytes shows that encoded audio follows the tag.
        assertTrue(saved.length > 1000);
    }
}
