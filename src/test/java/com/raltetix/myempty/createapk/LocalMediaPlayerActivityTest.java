/*
 * Opens LocalMediaPlayerActivity for a video and for an audio queue. For video, the activity plays
 * the URI on its own player and keeps the chosen zoom size for a second instance. For audio, it
 * forwards the queue to LocalAudioService, shows the service's sharedPlayer and follows its track
 * changes, then stops everything from the options menu. tearDown destroys any service a test
 * built.
 */
package com.raltetix.myempty.createapk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.media3.ui.AspectRatioFrameLayout;
import com.raltetix.myempty.createapk.vpn.R;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LocalMediaPlayerActivityTest {
    /**
     * Set only by the audio test and null otherwise, so tearDown checks before destroying.
     */
    private ServiceController<LocalAudioService> service;

    @After
    public void tearDown() {
        if (service != null) service.destroy();
    }

    private static View options(LocalMediaPlayerActivity activity) {
        ViewGroup root = activity.findViewById(R.id.localPlayerRoot);
        // The options control is the root layout's last child.
        return root.getChildAt(root.getChildCount() - 1);
    }

    @Test
    public void videoPlaysItsUriAndKeepsTheChosenScreenSize() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocalMediaPlayerActivity.class)
                .putExtra("local_media_uri", "content://media/external/video/media/7")
                .putExtra("local_media_title", "Receta.mp4").putExtra("local_media_mime", "video/mp4");
        LocalMediaPlayerActivity first = Robolectric.buildActivity(LocalMediaPlayerActivity.class, intent).setup().get();
        assertEquals("content://media/external/video/media/7", first.videoPlayer.getCurrentMediaItem().localConfiguration.uri.toString());
        assertEquals("Receta.mp4", first.titleView.getText().toString());
        assertSame(first.videoPlayer, first.playerView.getPlayer());
        options(first).performClick();
        AlertDialog sizes = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the screen-size list selects RESIZE_MODE_ZOOM.
        shadowOf(sizes).clickOnItem(1);
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_ZOOM, first.playerView.getResizeMode());
        // A second instance built from the same intent starts in zoom, so the choice is kept
        // beyond the first activity.
        LocalMediaPlayerActivity again = Robolectric.buildActivity(LocalMediaPlayerActivity.class, intent).setup().get();
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_ZOOM, again.playerView.getResizeMode());
    }

    @Test
    public void audioQueueRunsInTheServiceAndStopsFromTheMenu() {
        ArrayList<String> uris = new ArrayList<>(Arrays.asList("https://media.example/yt/ytMusic001/a.m4a", "https://media.example/yt/ytMusic002/a.m4a"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocalMediaPlayerActivity.class)
                .putExtra("local_audio_mode", true).putExtra("local_media_title", "Bachata").putExtra("zona_artist", "Ritmo Latino")
                .putStringArrayListExtra("local_audio_queue_uris", uris)
                .putStringArrayListExtra("local_audio_queue_titles", new ArrayList<>(Arrays.asList("Salsa", "Bachata")))
                .putExtra("local_audio_queue_index", 1);
        LocalMediaPlayerActivity activity = Robolectric.buildActivity(LocalMediaPlayerActivity.class, intent).setup().get();
        // Robolectric only records the startService call. The test builds the service from this
        // recorded intent itself further down.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(LocalAudioService.class.getName(), start.getComponent().getClassName());
        assertEquals(uris, start.getStringArrayListExtra("local_audio_uris"));
        assertEquals(1, start.getIntExtra("local_audio_index", -1));
        assertEquals("Ritmo Latino", ((TextView) activity.findViewById(R.id.zonaSongArtist)).getText().toString());

        service = Robolectric.buildService(LocalAudioService.class, start).create().startCommand(0, 1);
        // 250 ms of looper time lets the activity attach the sharedPlayer, which the service has
        // just created.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertSame(LocalAudioService.sharedPlayer, activity.playerView.getPlayer());
        assertEquals("Bachata", activity.titleView.getText().toString());
        // Moving the shared player back one item updates the title through the activity's
        // listener, from Bachata to Salsa.
        LocalAudioService.sharedPlayer.seekToPrevious();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Salsa", activity.titleView.getText().toString());

        options(activity).performClick();
        // Item 0 of the menu finishes the activity, shows a toast, stops the service, and clears
        // the activity's audio listener.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        assertTrue(activity.isFinishing());
        assertEquals("Música detenida", ShadowToast.getTextOfLatestToast());
        assertEquals(LocalAudioService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        assertNull(activity.audioListener);
    }
}
