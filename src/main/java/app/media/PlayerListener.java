/*
 * Reacts to events from one player that PlayerActivity created for one channel, writing results
 * back into that activity's shared fields and views. Track and video-size changes refresh the
 * quality label. State changes toggle the loading indicator, reset retry bookkeeping and attach a
 * loudness enhancer, or, on state 4, move to the next item. Errors are logged and then retried in
 * a fixed fallback order. G and v first check that the activity still holds this exact player, so
 * events from a replaced player are dropped.
 */
package app.media;

import android.media.audiofx.AudioEffect;
import android.media.audiofx.LoudnessEnhancer;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import binding.PlayerBinding;
import callbacks.ActionCallback;
import callbacks.PeriodicTask;
import com.raltetix.myempty.createapk.Channel;
import com.raltetix.myempty.createapk.ContentType;
import com.raltetix.myempty.createapk.PlayerActivity;
import tasks.PlayerTask;

import java.util.regex.Pattern;

public final class PlayerListener implements l1.n0_2 {
    public final PlayerActivity activity;
    public final t1.z_2 player;
    public final Channel channel;

    public PlayerListener(PlayerActivity playerActivity, t1.z_2 playerController, Channel channel) {
        this.activity = playerActivity;
        this.player = playerController;
        this.channel = channel;
    }

    @Override
    public final void D(l1.b1_2 tracks) {
        // Track changes only refresh the quality label; the tracks object is not read further.
        e8.i.e(tracks, "tracks");
        int defaultIndex = PlayerActivity.DEFAULT_INDEX;
        this.activity.updateQualityLabel();
    }

    @Override
    public final void G(l1.j0 error) {
        e8.i.e(error, "error");
        PlayerActivity playerActivity = this.activity;
        // Errors from a player the activity no longer uses, or arriving while it is finishing or
        // destroyed, are ignored so a stale listener cannot restart playback.
        if (playerActivity.player != this.player || playerActivity.isFinishing() || playerActivity.isDestroyed()) {
            return;
        }
        long position = this.player.m0();
        // The value from m0() is clamped at 0 before it goes to every retry path below, so -1
        // becomes 0.
        if (position < 0) {
            position = 0;
        }
        Throwable cause = error.getCause();
        // The detail comes first from the chain built over the exception cause, which starts from
        // k8.g_2.a when there is no cause; only a null result falls back to the error message.
        String detail = (String) k8.m_2.y0(new k8.i(new k8.c_2(cause == null ? k8.g_2.a : new k8.c_2(new ActionCallback(cause, 2), 1, new k8.p_2(4)), new k8.p_2(5)), false, new k8.p_2(0)));
        if (detail == null) {
            String message = error.getMessage();
            detail = message != null ? l8.g_2.S0(message).toString() : null;
            // With neither source available the detail is empty, which skips the Detalle line
            // below.
            if (detail == null) {
                detail = "";
            }
        }
        StringBuilder builder = new StringBuilder("No se pudo reproducir este canal\nCódigo: ");
        int code = error.l;
        // Maps the numeric code to its constant name: 2001 resolves to
        // ERROR_CODE_IO_NETWORK_CONNECTION_FAILED, an unlisted code such as 1500 becomes "invalid
        // error code", and one at or above 1000000 becomes "custom error code".
        builder.append(code != -100 ? code != -6 ? code != -4 ? code != -3 ? code != -2 ? code != 7000 ? code != 7001 ? code != 1000 ? code != 1001 ? code != 1002 ? code != 1003 ? code != 1004 ? code != 2000 ? code != 2001 ? code != 2002 ? code != 2003 ? code != 2004 ? code != 2005 ? code != 2006 ? code != 2007 ? code != 2008 ? code != 3001 ? code != 3002 ? code != 3003 ? code != 3004 ? code != 4001 ? code != 4002 ? code != 4003 ? code != 4004 ? code != 4005 ? code != 4006 ? code != 5001 ? code != 5002 ? code != 5003 ? code != 5004 ? code != 6000 ? code != 6001 ? code != 6002 ? code != 6003 ? code != 6004 ? code != 6005 ? code != 6006 ? code != 6007 ? code != 6008 ? code != -110 ? code != -109 ? code != -108 ? code != -107 ? code != -106 ? code != -105 ? code != -104 ? code != -103 ? code != -102 ? code >= 1000000 ? "custom error code" : "invalid error code" : "ERROR_CODE_AUTHENTICATION_EXPIRED" : "ERROR_CODE_PREMIUM_ACCOUNT_REQUIRED" : "ERROR_CODE_CONCURRENT_STREAM_LIMIT" : "ERROR_CODE_PARENTAL_CONTROL_RESTRICTED" : "ERROR_CODE_NOT_AVAILABLE_IN_REGION" : "ERROR_CODE_SKIP_LIMIT_REACHED" : "ERROR_CODE_SETUP_REQUIRED" : "ERROR_CODE_END_OF_PLAYLIST" : "ERROR_CODE_CONTENT_ALREADY_PLAYING" : "ERROR_CODE_DRM_LICENSE_EXPIRED" : "ERROR_CODE_DRM_DEVICE_REVOKED" : "ERROR_CODE_DRM_SYSTEM_ERROR" : "ERROR_CODE_DRM_DISALLOWED_OPERATION" : "ERROR_CODE_DRM_LICENSE_ACQUISITION_FAILED" : "ERROR_CODE_DRM_CONTENT_ERROR" : "ERROR_CODE_DRM_PROVISIONING_FAILED" : "ERROR_CODE_DRM_SCHEME_UNSUPPORTED" : "ERROR_CODE_DRM_UNSPECIFIED" : "ERROR_CODE_AUDIO_TRACK_OFFLOAD_INIT_FAILED" : "ERROR_CODE_AUDIO_TRACK_OFFLOAD_WRITE_FAILED" : "ERROR_CODE_AUDIO_TRACK_WRITE_FAILED" : "ERROR_CODE_AUDIO_TRACK_INIT_FAILED" : "ERROR_CODE_DECODING_RESOURCES_RECLAIMED" : "ERROR_CODE_DECODING_FORMAT_UNSUPPORTED" : "ERROR_CODE_DECODING_FORMAT_EXCEEDS_CAPABILITIES" : "ERROR_CODE_DECODING_FAILED" : "ERROR_CODE_DECODER_QUERY_FAILED" : "ERROR_CODE_DECODER_INIT_FAILED" : "ERROR_CODE_PARSING_MANIFEST_UNSUPPORTED" : "ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED" : "ERROR_CODE_PARSING_MANIFEST_MALFORMED" : "ERROR_CODE_PARSING_CONTAINER_MALFORMED" : "ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE" : "ERROR_CODE_IO_CLEARTEXT_NOT_PERMITTED" : "ERROR_CODE_IO_NO_PERMISSION" : "ERROR_CODE_IO_FILE_NOT_FOUND" : "ERROR_CODE_IO_BAD_HTTP_STATUS" : "ERROR_CODE_IO_INVALID_HTTP_CONTENT_TYPE" : "ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT" : "ERROR_CODE_IO_NETWORK_CONNECTION_FAILED" : "ERROR_CODE_IO_UNSPECIFIED" : "ERROR_CODE_FAILED_RUNTIME_CHECK" : "ERROR_CODE_TIMEOUT" : "ERROR_CODE_BEHIND_LIVE_WINDOW" : "ERROR_CODE_REMOTE_ERROR" : "ERROR_CODE_UNSPECIFIED" : "ERROR_CODE_VIDEO_FRAME_PROCESSING_FAILED" : "ERROR_CODE_VIDEO_FRAME_PROCESSOR_INIT_FAILED" : "ERROR_CODE_INVALID_STATE" : "ERROR_CODE_BAD_VALUE" : "ERROR_CODE_PERMISSION_DENIED" : "ERROR_CODE_NOT_SUPPORTED" : "ERROR_CODE_DISCONNECTED");
        if (!l8.g_2.H0(detail)) {
            builder.append("\nDetalle: ");
            // Runs of whitespace, line breaks included, collapse to single spaces so the detail
            // stays on one log line; a line break plus two spaces between two words becomes one
            // space.
            Pattern pattern = Pattern.compile("\\s+");
            e8.i.d(pattern, "compile(...)");
            String collapsed = pattern.matcher(detail).replaceAll(" ");
            e8.i.d(collapsed, "replaceAll(...)");
            builder.append(l8.g_2.R0(180, PlayerActivity.redactSensitive(collapsed)));
        }
        // Both the detail and the finished message pass through PlayerActivity.redactSensitive
        // before logging.
        Log.e("MegaTVPlayback", PlayerActivity.redactSensitive(builder.toString()));
        // First fallback, TV devices only: set forceDefaultHttp and replay the channel at once
        // from the clamped position. The flag stays set until state 3 clears it, so a second error
        // before then falls through to the later rules.
        if (this.activity.isTvDevice() && !this.activity.forceDefaultHttp) {
            this.activity.forceDefaultHttp = true;
            PlayerBinding playerBinding = this.activity.binding;
            if (playerBinding == null) {
                e8.i.h("binding");
                throw null;
            }
            playerBinding.errorLayout.setVisibility(View.GONE);
            PlayerBinding playerBinding2 = this.activity.binding;
            if (playerBinding2 == null) {
                e8.i.h("binding");
                throw null;
            }
            playerBinding2.loadingIndicator.setVisibility(View.VISIBLE);
            this.activity.playChannel(this.channel, position);
            return;
        }
        // Second fallback, YouTube playlists: at most two delayed retries counted in
        // playbackAttempts (0 to 1, then 1 to 2; at 2 this branch is skipped). State 3 resets the
        // counter.
        if (this.activity.isYoutubePlaylist() && this.activity.playbackAttempts < 2) {
            this.activity.playbackAttempts++;
            PlayerBinding playerBinding3 = this.activity.binding;
            if (playerBinding3 == null) {
                e8.i.h("binding");
                throw null;
            }
            playerBinding3.errorLayout.setVisibility(View.GONE);
            PlayerBinding playerBinding4 = this.activity.binding;
            if (playerBinding4 == null) {
                e8.i.h("binding");
                throw null;
            }
            playerBinding4.loadingIndicator.setVisibility(View.VISIBLE);
            // The retry runs as a PlayerTask posted to hideHandler one second later, not inline.
            this.activity.hideHandler.postDelayed(new PlayerTask(this.activity, this.player, position, 2), 1000L);
            return;
        }
        // Every other case goes to PlayerActivity.retryPlayback with the same clamped position.
        PlayerActivity.retryPlayback(this.activity, this.channel, position);
    }

    @Override
    public final void r(l1.e1_2 videoSize) {
        // Video size changes, like track changes, only refresh the quality label.
        e8.i.e(videoSize, "videoSize");
        int defaultIndex = PlayerActivity.DEFAULT_INDEX;
        this.activity.updateQualityLabel();
    }

    @Override
    public final void v(int state) {
        PeriodicTask periodicTask = this.activity.releaseRunnable;
        Handler handler = this.activity.backgroundHandler;
        if (this.activity.player == this.player) {
            this.activity.updateQualityLabel();
            PlayerBinding playerBinding = this.activity.binding;
            if (playerBinding == null) {
                e8.i.h("binding");
                throw null;
            }
            // The loading indicator is shown only while state is 2 and hidden for every other
            // state.
            playerBinding.loadingIndicator.setVisibility(state == 2 ? 0 : 8);
            if (state == 3) {
                // Reaching state 3 resets all retry bookkeeping, so the fallback order in G starts
                // over on the next error.
                this.activity.retryCount = 0;
                this.activity.playbackAttempts = 0;
                this.activity.forceDefaultHttp = false;
                this.activity.retryScheduled = false;
                // Any pending releaseRunnable is removed before a new one is posted 5000 ms out,
                // so each state 3 pushes its run further back.
                handler.removeCallbacks(periodicTask);
                handler.postDelayed(periodicTask, 5000L);
                this.player.F0();
                // The session id is read after F0(); the previous enhancer is released and cleared
                // first, so it is never carried over.
                int audioSessionId = this.player.j0;
                AudioEffect audioEffect = this.activity.loudnessEnhancer;
                if (audioEffect != null) {
                    audioEffect.release();
                }
                this.activity.loudnessEnhancer = null;
                if (audioSessionId == 0) {
                    return;
                }
                // Try progressively lower gains until the device accepts one.
                int[] gains = {2000, 1200, 600};
                // Gains are in millibels; the first one that constructs and enables without an
                // exception is kept and ends the method. If all three fail, loudnessEnhancer stays
                // null, as it does for a session id of 0.
                for (int index = 0; index < 3; index++) {
                    int gain = gains[index];
                    LoudnessEnhancer loudnessEnhancer = null;
                    try {
                        loudnessEnhancer = new LoudnessEnhancer(audioSessionId);
                        loudnessEnhancer.setTargetGain(gain);
                        loudnessEnhancer.setEnabled(true);
                        this.activity.loudnessEnhancer = loudnessEnhancer;
                        return;
                    } catch (Exception e) {
                        if (loudnessEnhancer != null) {
                            loudnessEnhancer.release();
                        }
                        this.activity.loudnessEnhancer = null;
                    }
                }
                return;
            }
            if (state != 4) {
                return;
            }
            Channel channel = this.channel;
            // The saved progress for this URL is dropped before deciding what plays next.
            ChannelHelper.removeProgress(this.activity, channel.getUrl());
            // Series, shorts and YouTube playlists advance by one while a later item exists; with
            // 5 channels, index 3 advances but index 4 does not. A YouTube playlist at its last
            // item reloads its stream instead.
            if ((channel.getType() == ContentType.SERIES || channel.getType() == ContentType.SHORT || this.activity.isYoutubePlaylist()) && this.activity.currentIndex < this.activity.channels.size() - 1) {
                this.activity.switchChannel(1);
            } else if (this.activity.isYoutubePlaylist()) {
                this.activity.loadYoutubeStream(channel);
            }
        }
    }
}
