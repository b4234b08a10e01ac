/*
 * Keeps an online-video queue playing after PlayerActivity handed it over: the player is
 * AppState.defaultInstance.currentSession, and PlayerActivity (through AppState's fallback actions)
 * still moves the queue. The service is a foreground media-playback service with a media session
 * (MediaSessionCallback kind 1) and a notification with previous, play / pause and next; removing
 * the notification or stopping the service clears the session, which releases the player.
 */
package com.raltetix.myempty.createapk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.KeyEvent;

import androidx.core.app.NotificationCompat;
import androidx.media.session.MediaButtonReceiver;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Player;

import app.media.AppState;
import app.media.MediaSessionCallback;

/**
 * Runs a foreground media-playback service that mirrors the app-wide current session player into a
 * MediaSessionCompat and a media-style notification. Each start command first enters the
 * foreground. It then reads the player again from AppState under its lock, moves the
 * Player.Listener if the instance changed, routes media-button intents to the session and
 * republishes state. The listener's callbacks republish state whenever playback or metadata
 * changes. A stop action, the notification being dismissed or closed, or no active session ends
 * the service, and onDestroy detaches the listener before it clears the AppState session.
 */
public final class YoutubeBackgroundService extends Service {
    /**
     * Serves as the foreground notification id and as the id updatePlaybackState passes to notify,
     * so each refresh replaces the foreground notification instead of posting a second one.
     */
    public static final int SERVICE_ID = 4807;
    public static final int resultCode = 0;
    public static final int state = 0;
    public static final String ACTION_START = "com.sampledev.myempty.createapk.action.START_YOUTUBE";
    public static final String ACTION_STOP = "com.sampledev.myempty.createapk.action.STOP_YOUTUBE";
    private static final String CHANNEL_ID = "youtube_background";

    /**
     * Created in onCreate and released in onDestroy; updatePlaybackState and buildNotification
     * dereference it, so they may only run between those two calls.
     */
    public MediaSessionCompat session;
    /** The session player this service listens to. */
    private t1.z_2 watched;
    /**
     * Both callbacks ignore the values passed in and rebuild the whole state from the player read
     * again through AppState.
     */
    private final Player.Listener listener = new Player.Listener() {
        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            updatePlaybackState();
        }

        @Override
        public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
            updatePlaybackState();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        session = new MediaSessionCompat(this, "YoutubeBackgroundService");
        session.setCallback(new MediaSessionCallback(this, 1));
        session.setActive(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent gives a null action, which matches neither action constant, so it runs as
        // a plain start: foreground, player check, listener binding, then a state refresh with
        // nothing routed.
        String action = intent != null ? intent.getAction() : null;
        if (ACTION_STOP.equals(action)) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // The foreground call comes before the player check, so the service is in the foreground
        // even on the path that stops at once for lack of an active session.
        Notification notification = buildNotification();
        if (Build.VERSION.SDK_INT >= 29) {
            startForeground(SERVICE_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
        } else {
            startForeground(SERVICE_ID, notification);
        }
        t1.z_2 player = currentPlayer();
        if (player == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // The listener is rebound only when AppState now holds a different instance, so repeated
        // start commands never register it twice on the same player.
        if (player != watched) {
            if (watched != null) {
                watched.removeListener(listener);
            }
            watched = player;
            player.addListener(listener);
        }
        // These intents come from the PendingIntents made by button(); handleIntent hands their
        // KeyEvent to the session's callback.
        if (Intent.ACTION_MEDIA_BUTTON.equals(action)) {
            MediaButtonReceiver.handleIntent(session, intent);
        } else if (ACTION_START.equals(action)) {
            player.d();
        }
        // Runs after the routing above, so the published state and the notification's play / pause
        // button reflect whatever the command just changed.
        updatePlaybackState();
        return START_NOT_STICKY;
    }

    /**
     * Reads the active flag and the session under the AppState lock, so both come from the same
     * moment; an inactive session yields null even if a session object is still held.
     */
    private t1.z_2 currentPlayer() {
        AppState state = AppState.Companion.getDefaultInstance();
        synchronized (state) {
            return state.getSessionActive() ? state.getCurrentSession() : null;
        }
    }

    /** Publishes play / pause state, position and title to the session and refreshes the notification. */
    public final void updatePlaybackState() {
        // With no player the state published is paused at position 0.
        t1.z_2 player = currentPlayer();
        boolean playing = player != null && player.isPlaying();
        long position = player != null ? player.getCurrentPosition() : 0L;
        // All five transport actions are advertised whatever the current state.
        session.setPlaybackState(new PlaybackStateCompat.Builder()
                .setActions(PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE
                        | PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                        | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)
                .setState(playing ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED, position, 1.0f)
                .build());
        session.setMetadata(new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, AppState.Companion.getDefaultInstance().getAccountName())
                .build());
        // The notification is reposted only while a player exists; otherwise the last posted one
        // is left as it is.
        if (player != null) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(SERVICE_ID, buildNotification());
        }
    }

    /** A media-button intent for this service; handled by the session through MediaButtonReceiver. */
    private PendingIntent button(int keyCode) {
        // The explicit class routes the intent to this service's onStartCommand, where
        // ACTION_MEDIA_BUTTON goes to the session.
        Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON)
                .setClass(this, YoutubeBackgroundService.class)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        // The key code doubles as the request code, so the previous, play/pause and next intents
        // stay distinct PendingIntents. Otherwise they would match each other, and
        // FLAG_UPDATE_CURRENT would overwrite one KeyEvent extra with another.
        return PendingIntent.getService(this, keyCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private Notification buildNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            // Runs on every build; creating a channel that already exists does not duplicate it.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "YouTube en segundo plano", NotificationManager.IMPORTANCE_LOW));
        }
        t1.z_2 player = currentPlayer();
        boolean playing = player != null && player.isPlaying();
        PendingIntent stop = PendingIntent.getService(this, 0,
                new Intent(this, YoutubeBackgroundService.class).setAction(ACTION_STOP),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The middle action follows the player. While playing, it shows the pause icon, the label
        // "Pausar" and sends KEYCODE_MEDIA_PAUSE; otherwise it shows play. The compact view shows
        // actions 0, 1 and 2 (previous, play/pause, next); the close action appears only when
        // expanded. Dismissing the notification sends the same ACTION_STOP intent as close.
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(AppState.Companion.getDefaultInstance().getAccountName())
                .setContentText("YouTube en segundo plano")
                .setDeleteIntent(stop)
                .setOnlyAlertOnce(true)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .addAction(android.R.drawable.ic_media_previous, "Anterior", button(KeyEvent.KEYCODE_MEDIA_PREVIOUS))
                .addAction(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play,
                        playing ? "Pausar" : "Reproducir",
                        button(playing ? KeyEvent.KEYCODE_MEDIA_PAUSE : KeyEvent.KEYCODE_MEDIA_PLAY))
                .addAction(android.R.drawable.ic_media_next, "Siguiente", button(KeyEvent.KEYCODE_MEDIA_NEXT))
                .addAction(android.R.drawable.ic_menu_close_clear_cancel, "Cerrar", stop)
                .setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                        .setMediaSession(session.getSessionToken())
                        .setShowActionsInCompactView(0, 1, 2))
                .build();
    }

    @Override
    public void onDestroy() {
        // The listener is removed before the session is cleared and released, so no callback can
        // reach updatePlaybackState on a released session.
        if (watched != null) {
            watched.removeListener(listener);
            watched = null;
        }
        AppState.Companion.getDefaultInstance().clearSession();
        session.release();
        // Passing true also removes the notification posted under SERVICE_ID.
        stopForeground(true);
        super.onDestroy();
    }
}
