/*
 * Static helpers that start and stop the playback services from activities. Local audio receives
 * its URI list, title list and start index as intent extras, while the YouTube background service
 * is driven by action strings set on its intent.
 */
package app.media;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.raltetix.myempty.createapk.LocalAudioService;
import com.raltetix.myempty.createapk.LocalMediaPlayerActivity;
import com.raltetix.myempty.createapk.PlayerActivity;
import com.raltetix.myempty.createapk.YoutubeBackgroundService;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public abstract class MediaServiceLauncher {
    public static void startLocalAudio(LocalMediaPlayerActivity activity, ArrayList uris, ArrayList titles, int index) {
        Intent intentPutExtra = new Intent(activity, (Class<?>) LocalAudioService.class).putStringArrayListExtra("local_audio_uris", uris).putStringArrayListExtra("local_audio_titles", titles).putExtra("local_audio_index", index);
        Intrinsics.checkNotNullExpressionValue(intentPutExtra, "putExtra(...)");
        // From API 26, starting a service this way requires startForegroundService, after which
        // the service must call startForeground promptly. Older releases use startService.
        if (Build.VERSION.SDK_INT >= 26) {
            activity.startForegroundService(intentPutExtra);
        } else {
            activity.startService(intentPutExtra);
        }
    }

    /**
     * Uses the same version split as startLocalAudio, but any Throwable from the start call goes
     * to n9.g_2.r and never reaches the caller.
     */
    public static void startYoutubeBackground(PlayerActivity activity) {
        Intent intent = new Intent(activity, (Class<?>) YoutubeBackgroundService.class).setAction("com.sampledev.myempty.createapk.action.START_YOUTUBE");
        Intrinsics.checkNotNullExpressionValue(intent, "setAction(...)");
        try {
            if (Build.VERSION.SDK_INT >= 26) {
                activity.startForegroundService(intent);
            } else {
                activity.startService(intent);
            }
        } catch (Throwable e) {
            // Start failures are swallowed.
            n9.g_2.r(e);
        }
    }

    /**
     * context is checked non-null on entry, and stopService is called whether or not the service
     * is running.
     */
    public static void stopYoutubeBackground(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        context.stopService(new Intent(context, (Class<?>) YoutubeBackgroundService.class).setAction("com.sampledev.myempty.createapk.action.STOP_YOUTUBE"));
    }
}
