// Stand-in for androidx.media3.exoplayer.ExoPlayerImpl (R8 name t1.z_2): an ExoPlayer that hands every call to a real ExoPlayer built by ExoPlayer.Builder, with the short names the app calls.
package t1;

import android.content.Context;

import androidx.media3.common.C;
import androidx.media3.exoplayer.ExoPlayer;

public class z_2 extends androidx.lifecycle.n_2 implements engine.PlayerController {
    public final ExoPlayer exo;
    /** audioSessionId, refreshed by F0() */
    public int j0;
    /** repeatMode, refreshed by F0() */
    public int Q;
    /** shuffleModeEnabled, refreshed by F0() */
    public boolean R;
    /** skipSilenceEnabled as last sent through w */
    public boolean m0;
    /** the listener set (event sender) */
    public final Events w = new Events();

    public z_2(ExoPlayer exo) {
        super(exo);
        this.exo = exo;
    }

    public z_2(Context context) {
        this(new ExoPlayer.Builder(context).build());
    }

    /** verifyApplicationThread: also refreshes j0, Q and R from the real player. */
    public void F0() {
        // Media3's verifyApplicationThread throws or logs when called from a thread other than the
        // application thread, but this stub makes no thread check and only copies the audio
        // session id, repeat mode and shuffle flag into the fields.
        j0 = exo.getAudioSessionId();
        Q = exo.getRepeatMode();
        R = exo.getShuffleModeEnabled();
    }

    /** getCurrentPosition() */
    public long m0() {
        return exo.getCurrentPosition();
    }

    /** getCurrentTracks() */
    public l1.b1_2 x() {
        return new l1.b1_2(exo.getCurrentTracks());
    }

    /** getCurrentTimeline() */
    public l1.u0_2 T() {
        return new l1.u0_2(exo.getCurrentTimeline());
    }

    /** getCurrentMediaItemIndex() */
    public int I() {
        return exo.getCurrentMediaItemIndex();
    }

    /** ignoreSeek: nothing to do. */
    public void w() {
    }

    /** seekTo(index, positionMs); C.TIME_UNSET seeks to the item's default position. */
    public void S(long positionMs, int index, boolean repeatingCurrentItem) {
        if (positionMs == C.TIME_UNSET) {
            exo.seekToDefaultPosition(index);
        } else {
            exo.seekTo(index, positionMs);
        }
    }

    /** getTrackSelectionParameters(), as an i2.k_2 */
    public Object Z() {
        return new i2.k_2(exo.getTrackSelectionParameters());
    }

    /** setTrackSelectionParameters(..) */
    public void L(i2.k_2 parameters) {
        exo.setTrackSelectionParameters(parameters.real);
    }

    /** ExoPlayerImpl's ListenerSet as the app reaches it: the real player sends its own events, so e(..) has nothing to hand on. */
    public static final class Events {
        public void e(int event, Object action) {
        }
    }

    @Override
    public androidx.media3.exoplayer.ExoPlaybackException getPlayerError() {
        return exo.getPlayerError();
    }

    @Override
    public androidx.media3.exoplayer.ExoPlayer.AudioComponent getAudioComponent() {
        return exo.getAudioComponent();
    }

    @Override
    public androidx.media3.exoplayer.ExoPlayer.VideoComponent getVideoComponent() {
        return exo.getVideoComponent();
    }

    @Override
    public androidx.media3.exoplayer.ExoPlayer.TextComponent getTextComponent() {
        return exo.getTextComponent();
    }

    @Override
    public androidx.media3.exoplayer.ExoPlayer.DeviceComponent getDeviceComponent() {
        return exo.getDeviceComponent();
    }

    @Override
    public void addAudioOffloadListener(androidx.media3.exoplayer.ExoPlayer.AudioOffloadListener p0) {
        exo.addAudioOffloadListener(p0);
    }

    @Override
    public void removeAudioOffloadListener(androidx.media3.exoplayer.ExoPlayer.AudioOffloadListener p0) {
        exo.removeAudioOffloadListener(p0);
    }

    @Override
    public androidx.media3.exoplayer.analytics.AnalyticsCollector getAnalyticsCollector() {
        return exo.getAnalyticsCollector();
    }

    @Override
    public void addAnalyticsListener(androidx.media3.exoplayer.analytics.AnalyticsListener p0) {
        exo.addAnalyticsListener(p0);
    }

    @Override
    public void removeAnalyticsListener(androidx.media3.exoplayer.analytics.AnalyticsListener p0) {
        exo.removeAnalyticsListener(p0);
    }

    @Override
    public int getRendererCount() {
        return exo.getRendererCount();
    }

    @Override
    public int getRendererType(int p0) {
        return exo.getRendererType(p0);
    }

    @Override
    public androidx.media3.exoplayer.Renderer getRenderer(int p0) {
        return exo.getRenderer(p0);
    }

    @Override
    public androidx.media3.exoplayer.trackselection.TrackSelector getTrackSelector() {
        return exo.getTrackSelector();
    }

    @Override
    public androidx.media3.exoplayer.source.TrackGroupArray getCurrentTrackGroups() {
        return exo.getCurrentTrackGroups();
    }

    @Override
    public androidx.media3.exoplayer.trackselection.TrackSelectionArray getCurrentTrackSelections() {
        return exo.getCurrentTrackSelections();
    }

    @Override
    public android.os.Looper getPlaybackLooper() {
        return exo.getPlaybackLooper();
    }

    @Override
    public androidx.media3.common.util.Clock getClock() {
        return exo.getClock();
    }

    @Override
    public void prepare(androidx.media3.exoplayer.source.MediaSource p0) {
        exo.prepare(p0);
    }

    @Override
    public void prepare(androidx.media3.exoplayer.source.MediaSource p0, boolean p1, boolean p2) {
        exo.prepare(p0, p1, p2);
    }

    @Override
    public void setMediaSources(java.util.List<androidx.media3.exoplayer.source.MediaSource> p0) {
        exo.setMediaSources(p0);
    }

    @Override
    public void setMediaSources(java.util.List<androidx.media3.exoplayer.source.MediaSource> p0, boolean p1) {
        exo.setMediaSources(p0, p1);
    }

    @Override
    public void setMediaSources(java.util.List<androidx.media3.exoplayer.source.MediaSource> p0, int p1, long p2) {
        exo.setMediaSources(p0, p1, p2);
    }

    @Override
    public void setMediaSource(androidx.media3.exoplayer.source.MediaSource p0) {
        exo.setMediaSource(p0);
    }

    @Override
    public void setMediaSource(androidx.media3.exoplayer.source.MediaSource p0, long p1) {
        exo.setMediaSource(p0, p1);
    }

    @Override
    public void setMediaSource(androidx.media3.exoplayer.source.MediaSource p0, boolean p1) {
        exo.setMediaSource(p0, p1);
    }

    @Override
    public void addMediaSource(androidx.media3.exoplayer.source.MediaSource p0) {
        exo.addMediaSource(p0);
    }

    @Override
    public void addMediaSource(int p0, androidx.media3.exoplayer.source.MediaSource p1) {
        exo.addMediaSource(p0, p1);
    }

    @Override
    public void addMediaSources(java.util.List<androidx.media3.exoplayer.source.MediaSource> p0) {
        exo.addMediaSources(p0);
    }

    @Override
    public void addMediaSources(int p0, java.util.List<androidx.media3.exoplayer.source.MediaSource> p1) {
        exo.addMediaSources(p0, p1);
    }

    @Override
    public void setShuffleOrder(androidx.media3.exoplayer.source.ShuffleOrder p0) {
        exo.setShuffleOrder(p0);
    }

    @Override
    public void setPreloadConfiguration(androidx.media3.exoplayer.ExoPlayer.PreloadConfiguration p0) {
        exo.setPreloadConfiguration(p0);
    }

    @Override
    public androidx.media3.exoplayer.ExoPlayer.PreloadConfiguration getPreloadConfiguration() {
        return exo.getPreloadConfiguration();
    }

    @Override
    public void setAudioSessionId(int p0) {
        exo.setAudioSessionId(p0);
    }

    @Override
    public int getAudioSessionId() {
        return exo.getAudioSessionId();
    }

    @Override
    public void setAuxEffectInfo(androidx.media3.common.AuxEffectInfo p0) {
        exo.setAuxEffectInfo(p0);
    }

    @Override
    public void clearAuxEffectInfo() {
        exo.clearAuxEffectInfo();
    }

    @Override
    public void setPreferredAudioDevice(android.media.AudioDeviceInfo p0) {
        exo.setPreferredAudioDevice(p0);
    }

    @Override
    public void setSkipSilenceEnabled(boolean p0) {
        exo.setSkipSilenceEnabled(p0);
    }

    @Override
    public boolean getSkipSilenceEnabled() {
        return exo.getSkipSilenceEnabled();
    }

    @Override
    public void setVideoEffects(java.util.List<androidx.media3.common.Effect> p0) {
        exo.setVideoEffects(p0);
    }

    @Override
    public void setVideoScalingMode(int p0) {
        exo.setVideoScalingMode(p0);
    }

    @Override
    public int getVideoScalingMode() {
        return exo.getVideoScalingMode();
    }

    @Override
    public void setVideoChangeFrameRateStrategy(int p0) {
        exo.setVideoChangeFrameRateStrategy(p0);
    }

    @Override
    public int getVideoChangeFrameRateStrategy() {
        return exo.getVideoChangeFrameRateStrategy();
    }

    @Override
    public void setVideoFrameMetadataListener(androidx.media3.exoplayer.video.VideoFrameMetadataListener p0) {
        exo.setVideoFrameMetadataListener(p0);
    }

    @Override
    public void clearVideoFrameMetadataListener(androidx.media3.exoplayer.video.VideoFrameMetadataListener p0) {
        exo.clearVideoFrameMetadataListener(p0);
    }

    @Override
    public void setCameraMotionListener(androidx.media3.exoplayer.video.spherical.CameraMotionListener p0) {
        exo.setCameraMotionListener(p0);
    }

    @Override
    public void clearCameraMotionListener(androidx.media3.exoplayer.video.spherical.CameraMotionListener p0) {
        exo.clearCameraMotionListener(p0);
    }

    @Override
    public androidx.media3.exoplayer.PlayerMessage createMessage(androidx.media3.exoplayer.PlayerMessage.Target p0) {
        return exo.createMessage(p0);
    }

    @Override
    public void setSeekParameters(androidx.media3.exoplayer.SeekParameters p0) {
        exo.setSeekParameters(p0);
    }

    @Override
    public androidx.media3.exoplayer.SeekParameters getSeekParameters() {
        return exo.getSeekParameters();
    }

    @Override
    public void setForegroundMode(boolean p0) {
        exo.setForegroundMode(p0);
    }

    @Override
    public void setPauseAtEndOfMediaItems(boolean p0) {
        exo.setPauseAtEndOfMediaItems(p0);
    }

    @Override
    public boolean getPauseAtEndOfMediaItems() {
        return exo.getPauseAtEndOfMediaItems();
    }

    @Override
    public androidx.media3.common.Format getAudioFormat() {
        return exo.getAudioFormat();
    }

    @Override
    public androidx.media3.common.Format getVideoFormat() {
        return exo.getVideoFormat();
    }

    @Override
    public androidx.media3.exoplayer.DecoderCounters getAudioDecoderCounters() {
        return exo.getAudioDecoderCounters();
    }

    @Override
    public androidx.media3.exoplayer.DecoderCounters getVideoDecoderCounters() {
        return exo.getVideoDecoderCounters();
    }

    @Override
    public void setHandleAudioBecomingNoisy(boolean p0) {
        exo.setHandleAudioBecomingNoisy(p0);
    }

    @Override
    public void setWakeMode(int p0) {
        exo.setWakeMode(p0);
    }

    @Override
    public void setPriority(int p0) {
        exo.setPriority(p0);
    }

    @Override
    public void setPriorityTaskManager(androidx.media3.common.PriorityTaskManager p0) {
        exo.setPriorityTaskManager(p0);
    }

    @Override
    public boolean isSleepingForOffload() {
        return exo.isSleepingForOffload();
    }

    @Override
    public boolean isTunnelingEnabled() {
        return exo.isTunnelingEnabled();
    }

    @Override
    public boolean isReleased() {
        return exo.isReleased();
    }

    @Override
    public void setImageOutput(androidx.media3.exoplayer.image.ImageOutput p0) {
        exo.setImageOutput(p0);
    }
}
