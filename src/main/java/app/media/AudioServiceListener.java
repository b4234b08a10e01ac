/*
 * Forwards both play/pause changes and position changes from the player to
 * LocalAudioService.updatePlaybackState, so the service refreshes its playback state after either
 * event. The listener holds no state besides the service it notifies.
 */
package app.media;

import com.raltetix.myempty.createapk.LocalAudioService;

import playback.PlayerListener;
import playback.PositionInfo;
import androidx.media3.exoplayer.ExoPlayer;

public final class AudioServiceListener implements PlayerListener {
    public final LocalAudioService service;

    public AudioServiceListener(LocalAudioService localAudioService) {
        this.service = localAudioService;
    }

    @Override
    public final void onPlayingChanged(boolean isPlaying) {
        LocalAudioService service = this.service;
        ExoPlayer player = LocalAudioService.sharedPlayer;
        service.updatePlaybackState();
    }

    @Override
    public final void onPositionChanged(PositionInfo position, int reason) {
        LocalAudioService service = this.service;
        ExoPlayer player = LocalAudioService.sharedPlayer;
        service.updatePlaybackState();
    }
}
