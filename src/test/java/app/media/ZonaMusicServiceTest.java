/*
 * Checks that ZonaMusicService's notification mirrors ZonaPlayer and that its action buttons drive
 * it. ZonaPlayer is static, process-wide state. The test clears its stored application, plays a
 * two-track list, then sends the service intents: a refresh, each button's saved intent, and a
 * stop. It reads back the notification and the player state after each one. tearDown stops
 * ZonaPlayer so playback does not carry into another test.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class ZonaMusicServiceTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Stops the shared player even if an assertion failed midway.
        ZonaPlayer.stop();
    }

    private static String[] buttons(Notification n) {
        // Button titles in the notification's order.
        String[] out = new String[n.actions.length];
        for (int i = 0; i < out.length; i++) out[i] = n.actions[i].title.toString();
        return out;
    }

    @Test
    public void notificationMirrorsThePlayerAndItsButtonsDriveIt() throws Exception {
        // The engine is process-wide: let it take this test's application.
        Field app = ZonaPlayer.class.getDeclaredField("app");
        app.setAccessible(true);
        // Clearing the static field makes ZonaPlayer take this test's application on its next use
        // instead of one kept from an earlier test.
        app.set(null, null);
        // Every source is reported as 60 000 ms long and prepares with no delay, so playback can
        // start on the next looper idle.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        List<ZonaPlayer.Track> list = new ArrayList<>();
        for (String n : new String[] {"Uno", "Dos"}) {
            ZonaPlayer.Track t = new ZonaPlayer.Track();
            t.local = "content://media/external/audio/media/" + n;
            t.title = n;
            t.artist = "Ritmo Latino";
            list.add(t);
        }
        // Starts the list at its first track, "Uno".
        ZonaPlayer.playList(context, list, 0, false);
        shadowOf(Looper.getMainLooper()).idle();
        Intent refresh = new Intent(context, ZonaMusicService.class).setAction("zona.music.REFRESH");
        // The refresh command makes the service post its notification in the foreground; 1 is the
        // start id.
        ServiceController<ZonaMusicService> service = Robolectric.buildService(ZonaMusicService.class, refresh).create().startCommand(0, 1);
        Notification shown = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("Uno", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Ritmo Latino", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("[Anterior, Pausa, Siguiente]", java.util.Arrays.toString(buttons(shown)));
        // While playing, the notice is ongoing and cannot be swiped away.
        assertTrue((shown.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        // Replays the saved intent of the third button, "Siguiente", as a new command, which moves
        // the player to "Dos".
        service.withIntent(shadowOf(shown.actions[2].actionIntent).getSavedIntent()).startCommand(0, 2);
        assertSame(list.get(1), ZonaPlayer.current());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ZonaPlayer.isPlaying());

        // Headphones unplugged: the music pauses, and the notice can be swiped away.
        context.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ZonaPlayer.isPlaying());
        service.withIntent(refresh).startCommand(0, 3);
        // After the pause, the notice is read from NotificationManager under id 7709.
        Notification paused = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(7709);
        assertEquals("Reproducir", paused.actions[1].title.toString());
        // A paused notice drops the ongoing flag.
        assertEquals(0, paused.flags & Notification.FLAG_ONGOING_EVENT);

        // The middle button, now "Reproducir", resumes playback.
        service.withIntent(shadowOf(paused.actions[1].actionIntent).getSavedIntent()).startCommand(0, 4);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ZonaPlayer.isPlaying());

        service.withIntent(new Intent(context, ZonaMusicService.class).setAction("zona.music.STOP")).startCommand(0, 5);
        assertFalse(ZonaPlayer.isPlaying());
        // STOP halts the player and the service stops itself.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }
}
