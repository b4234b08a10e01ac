/*
 * Plays one saved video, or an audio queue, full screen. Extras: local_media_uri, local_media_title,
 * local_media_mime, local_audio_mode, local_audio_queue_uris / _titles / _index, zona_art,
 * zona_artist and zona_list_metadata. A video gets its own ExoPlayer in the PlayerView with the
 * resize mode saved by ZonaMedia. Audio is handed to LocalAudioService, so it keeps playing in the
 * background; the screen switches to the music layout (ZonaMedia.setup: title, artist, artwork)
 * and shows the service's shared player once it exists, keeping the title in step with the queue.
 * The "⋮" button (or the menu key) opens the screen-size dialog for a video and the stop dialog
 * for music.
 */
package com.raltetix.myempty.createapk;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import com.raltetix.myempty.createapk.vpn.R;

import java.util.ArrayList;

import app.media.AudioVisualizerView;
import app.media.LocalMediaRefresh;
import app.media.MediaServiceLauncher;
import app.media.PlayerListener2;
import app.media.ZonaLists;
import app.media.ZonaMedia;
import app.media.ZonaMediaChoice;

public final class LocalMediaPlayerActivity extends g.i {
    public static int DEFAULT_INT;

    public PlayerView playerView;
    public AudioVisualizerView audioBar;
    /** Title listener on the shared audio player; ZonaMedia.detach removes it. */
    public Player.Listener audioListener;
    public boolean audioMode;
    public TextView titleView;
    /** titleView under the name ZonaLists.refreshMusic reads by reflection. */
    public TextView L;
    /** The player of a video; audio plays on LocalAudioService.sharedPlayer instead. */
    public ExoPlayer videoPlayer;
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_player);
        FrameLayout root = findViewById(R.id.localPlayerRoot);
        playerView = findViewById(R.id.playerView);
        titleView = findViewById(R.id.localPlayerTitle);
        L = titleView;
        Intent intent = getIntent();
        String uri = intent.getStringExtra("local_media_uri");
        String title = intent.getStringExtra("local_media_title");
        String mime = intent.getStringExtra("local_media_mime");
        if (title != null) {
            titleView.setText(title);
        }
        audioMode = intent.getBooleanExtra("local_audio_mode", false) || (mime != null && mime.startsWith("audio/"));
        if (audioMode) {
            audioBar = new AudioVisualizerView(this);
            ((FrameLayout) findViewById(R.id.localPlayerVisualizer)).addView(audioBar);
            ArrayList<String> uris = intent.getStringArrayListExtra("local_audio_queue_uris");
            ArrayList<String> titles = intent.getStringArrayListExtra("local_audio_queue_titles");
            int index = intent.getIntExtra("local_audio_queue_index", 0);
            if (uris == null && uri != null) {
                uris = new ArrayList<>();
                uris.add(uri);
                titles = new ArrayList<>();
                titles.add(title);
                index = 0;
            }
            // Opened again from the service's notification: no queue, the running one is shown.
            if (uris != null) {
                MediaServiceLauncher.startLocalAudio(this, uris, titles, index);
            }
            ZonaMedia.setup(this, root);
            bindAudioService();
        } else {
            videoPlayer = new ExoPlayer.Builder(this).build();
            playerView.setPlayer(videoPlayer);
            if (uri != null) {
                videoPlayer.setMediaItem(MediaItem.fromUri(uri));
                videoPlayer.prepare();
                videoPlayer.play();
            }
            ZonaMedia.restoreSize(this);
        }
        TextView options = new TextView(this);
        options.setText("⋮");
        options.setTextSize(28f);
        options.setTextColor(Color.WHITE);
        options.setPadding(32, 16, 32, 16);
        options.setFocusable(true);
        options.setOnClickListener(v -> showOptions());
        root.addView(options, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    /** Video: the screen-size dialog. Music: stop the music, or report a problem. */
    public final void showOptions() {
        if (!audioMode) {
            ZonaMedia.screen(this);
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle("Música")
                .setItems(new CharSequence[] {"Detener música", "Reportar un problema"}, new ZonaMediaChoice(this, 1))
                .show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            showOptions();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows LocalAudioService's shared player once the service has made it (retried every 200 ms
     * until then): in the PlayerView and the visualizer, with a listener that keeps the title in step.
     */
    public final void bindAudioService() {
        t1.z_2 player = LocalAudioService.sharedPlayer;
        if (player == null) {
            if (!isFinishing() && !isDestroyed()) {
                handler.postDelayed(new LocalMediaRefresh(this, 0), 200);
            }
            return;
        }
        playerView.setPlayer(player);
        if (audioBar != null) {
            audioBar.attachPlayer(player);
        }
        if (audioListener == null) {
            audioListener = new PlayerListener2(this, player);
            player.addListener(audioListener);
        }
        updateTitle(player);
    }

    /** Shows the current queue item's title, then lets ZonaLists set that song's artist and artwork. */
    public final void updateTitle(ExoPlayer player) {
        MediaItem item = player.getCurrentMediaItem();
        CharSequence title = item != null ? item.mediaMetadata.title : null;
        if (title != null && titleView != null) {
            titleView.setText(title);
        }
        L = titleView;
        ZonaLists.refreshMusic(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        ZonaMedia.detach(this);
        if (videoPlayer != null) {
            videoPlayer.release();
            videoPlayer = null;
        }
        super.onDestroy();
    }
}
