/*
 * Starts LocalAudioService with a three-song queue at index 1. It checks that the static
 * sharedPlayer, the foreground notification and the session controls agree. The notification
 * buttons are checked only as media-button intents; skip, pause and stop are then driven through a
 * MediaSessionCallback built on the service. Destroying the service must leave sharedPlayer null.
 */
package com.raltetix.myempty.createapk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.KeyEvent;
import app.media.MediaSessionCallback;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class LocalAudioServiceTest {
    @Test
    public void queuePlaysInTheForegroundAndFollowsTheSessionControls() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocalAudioService.class)
                .putStringArrayListExtra("local_audio_uris", new ArrayList<>(Arrays.asList("https://media.example/yt/ytMusic001/a.m4a",
                        "https://media.example/yt/ytMusic002/a.m4a", "https://media.example/yt/ytMusic003/a.m4a")))
                .putStringArrayListExtra("local_audio_titles", new ArrayList<>(Arrays.asList("Salsa", "Bachata", "Reggaetón")))
                .putExtra("local_audio_index", 1);
        // create, then startCommand with flags 0 and start id 1, hands the intent's queue and
        // index to the service.
        ServiceController<LocalAudioService> controller = Robolectric.buildService(LocalAudioService.class, intent).create().startCommand(0, 1);
        LocalAudioService service = controller.get();
        assertEquals(3, LocalAudioService.sharedPlayer.getMediaItemCount());
        assertEquals(1, LocalAudioService.sharedPlayer.getCurrentMediaItemIndex());
        Notification shown = shadowOf(service).getLastForegroundNotification();
        assertEquals("Bachata", shown.extras.getString(Notification.EXTRA_TITLE));
        // Actions 0 and 2 carry the previous and next labels.
        assertEquals("Anterior", shown.actions[0].title.toString());
        assertEquals("Siguiente", shown.actions[2].title.toString());

        // The buttons are media-button intents to this service; its session hands them to its callback.
        Intent next = shadowOf(shown.actions[2].actionIntent).getSavedIntent();
        assertEquals(Intent.ACTION_MEDIA_BUTTON, next.getAction());
        assertEquals(KeyEvent.KEYCODE_MEDIA_NEXT, next.<KeyEvent>getParcelableExtra(Intent.EXTRA_KEY_EVENT).getKeyCode());
        MediaSessionCompat.Callback controls = new MediaSessionCallback(service, 0);
        controls.onSkipToNext();
        // Skipping forward from index 1 lands on 2, the last song.
        assertEquals(2, LocalAudioService.sharedPlayer.getCurrentMediaItemIndex());
        controls.onSkipToPrevious();
        controls.onSkipToPrevious();
        // Two skips back from index 2 land on 0.
        assertEquals(0, LocalAudioService.sharedPlayer.getCurrentMediaItemIndex());
        controls.onPause();
        assertEquals(false, LocalAudioService.sharedPlayer.getPlayWhenReady());
        controls.onStop();
        // onStop makes the service stop itself; destroy then releases the static player.
        assertTrue(shadowOf(service).isStoppedBySelf());
        controller.destroy();
        assertNull(LocalAudioService.sharedPlayer);
    }
}
