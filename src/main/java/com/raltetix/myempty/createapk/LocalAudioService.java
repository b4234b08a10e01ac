/*
 * Plays a queue of local or resolved audio URIs in the background as a foreground media-playback
 * service. MediaServiceLauncher starts it with local_audio_uris, local_audio_titles and
 * local_audio_index; LocalMediaPlayerActivity then shows sharedPlayer in its PlayerView. A media
 * session (MediaSessionCallback kind 0) and the notification's previous / play-pause / next
 * buttons drive the same player; AudioServiceListener refreshes the session state and the
 * notification whenever playback starts, pauses or jumps. Destroying the service releases the
 * player and clears sharedPlayer.
 */
package com.raltetix.myempty.createapk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.core.app.NotificationCompat;
import androidx.media.session.MediaButtonReceiver;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;

import java.util.ArrayList;

import app.media.AudioServiceListener;
import app.media.MediaSessionCallback;

/**
 * One instance serves the whole queue: each start command either forwards a media button to the
 * session or replaces the queue, and then re-enters the foreground with a freshly built
 * notification.
 */
public final class LocalAudioService extends Service {
    private static final String CHANNEL_ID = "local_audio";
    /**
     * A fixed id means every startForeground and notify call updates the same notification instead
     * of adding another.
     */
    private static final int NOTIFICATION_ID = 4806;

    /** The player of the running service, or null; the local player screen and ZonaMedia use it. */
    public static t1.z_2 sharedPlayer;

    /** Same player as sharedPlayer, for the media-session callback. */
    public t1.z_2 player;
    /**
     * Created in onCreate and released only in onDestroy; its callback, the notification buttons
     * and updatePlaybackState all go through it.
     */
    public MediaSessionCompat session;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding returns null, so other components reach the player through sharedPlayer rather
        // than a binder.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        session = new MediaSessionCompat(this, "LocalAudioService");
        session.setCallback(new MediaSessionCallback(this, 0));
        session.setActive(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A media-button intent goes to the session callback; any other intent with a non-empty
        // local_audio_uris list replaces the queue, while an empty or missing list leaves the
        // current queue playing.
        if (intent != null && Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            MediaButtonReceiver.handleIntent(session, intent);
        } else if (intent != null) {
            ArrayList<String> uris = intent.getStringArrayListExtra("local_audio_uris");
            if (uris != null && !uris.isEmpty()) {
                play(uris, intent.getStringArrayListExtra("local_audio_titles"), intent.getIntExtra("local_audio_index", 0));
            }
        }
        Notification notification = buildNotification();
        // startForeground runs on every start command, even one that plays nothing; from API 29 it
        // also declares the media-playback type.
        if (Build.VERSION.SDK_INT >= 29) {
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
        } else {
            startForeground(NOTIFICATION_ID, notification);
        }
        // With still no player (a start without a usable queue) the service stops right after
        // going foreground; START_NOT_STICKY keeps the system from restarting it later with a null
        // intent.
        if (player == null) {
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    /** Replaces the queue and starts it at index, creating the shared player on first use. */
    private void play(ArrayList<String> uris, ArrayList<String> titles, int index) {
        // The player is built once per service life and reused for later queues, so
        // AudioServiceListener is added and sharedPlayer assigned only once.
        if (player == null) {
            player = new t1.z_2(this);
            player.setAudioAttributes(new AudioAttributes.Builder().setUsage(C.USAGE_MEDIA).setContentType(C.AUDIO_CONTENT_TYPE_MUSIC).build(), true);
            player.addListener(new AudioServiceListener(this));
            sharedPlayer = player;
        }
        ArrayList<MediaItem> items = new ArrayList<>();
        for (int i = 0; i < uris.size(); i++) {
            // Titles may be missing or shorter than uris; such an item gets a null title and later
            // shows the fallback label from currentTitle.
            String title = titles != null && i < titles.size() ? titles.get(i) : null;
            items.add(new MediaItem.Builder()
                    .setUri(uris.get(i))
                    .setMediaMetadata(new MediaMetadata.Builder().setTitle(title).build())
                    .build());
        }
        // The start index is clamped into the queue: with 3 items, index 7 becomes 2 and index -1
        // becomes 0; playback starts at position 0.
        player.setMediaItems(items, Math.max(0, Math.min(index, items.size() - 1)), 0L);
        player.prepare();
        player.play();
        updatePlaybackState();
    }

    /** Publishes play/pause state, position and title to the session, and refreshes the notification. */
    public final void updatePlaybackState() {
        t1.z_2 current = player;
        // With no player the state reads paused at position 0, so the session still gets a
        // complete state.
        boolean playing = current != null && current.isPlaying();
        long position = current != null ? current.getCurrentPosition() : 0L;
        session.setPlaybackState(new PlaybackStateCompat.Builder()
                .setActions(PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE
                        | PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                        | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_STOP)
                .setState(playing ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED, position, 1.0f)
                .build());
        session.setMetadata(new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, currentTitle())
                .build());
        // The notification is re-posted here only while a player exists; before that, only
        // onStartCommand posts it through startForeground.
        if (current != null) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, buildNotification());
        }
    }

    private String currentTitle() {
        MediaItem item = player != null ? player.getCurrentMediaItem() : null;
        CharSequence title = item != null ? item.mediaMetadata.title : null;
        // Falls back to the fixed label when there is no player, no current item, or an item
        // without a title.
        return title != null ? title.toString() : "Reproducción local";
    }

    private PendingIntent button(long action) {
        // Each button's intent targets this service, so a tap returns to onStartCommand as
        // ACTION_MEDIA_BUTTON carrying the given action.
        return MediaButtonReceiver.buildMediaButtonPendingIntent(this, new ComponentName(this, LocalAudioService.class), action);
    }

    private Notification buildNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26; the channel is created again on every
        // build, which is allowed for an existing id.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Reproducción local", NotificationManager.IMPORTANCE_LOW));
        }
        boolean playing = player != null && player.isPlaying();
        Intent open = new Intent(this, LocalMediaPlayerActivity.class)
                .putExtra("local_audio_mode", true)
                .putExtra("local_media_title", currentTitle())
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT makes each build overwrite the extras of the
        // same pending intent, so the title sent to the player screen is the one from the latest
        // build.
        PendingIntent content = PendingIntent.getActivity(this, 0, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(currentTitle())
                .setContentText("Reproducción local")
                .setContentIntent(content)
                .setDeleteIntent(button(PlaybackStateCompat.ACTION_STOP))
                .setOnlyAlertOnce(true)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .addAction(android.R.drawable.ic_media_previous, "Anterior", button(PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS))
                .addAction(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play,
                        playing ? "Pausar" : "Reproducir",
                        button(playing ? PlaybackStateCompat.ACTION_PAUSE : PlaybackStateCompat.ACTION_PLAY))
                .addAction(android.R.drawable.ic_media_next, "Siguiente", button(PlaybackStateCompat.ACTION_SKIP_TO_NEXT))
                .setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                        .setMediaSession(session.getSessionToken())
                        .setShowActionsInCompactView(0, 1, 2))
                .build();
    }

    @Override
    public void onDestroy() {
        // Nulling both references after release keeps the player screen from binding a released
        // player; stopForeground(true) also removes the notification.
        if (player != null) {
            player.release();
        }
        player = null;
        sharedPlayer = null;
        session.release();
        stopForeground(true);
        super.onDestroy();
    }
}
