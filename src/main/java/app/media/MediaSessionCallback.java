/*
 * Relays media-session transport callbacks to one of two services, chosen by kind. Kind 0 casts
 * the held Service to LocalAudioService and acts on its player field. Every other kind casts it to
 * YoutubeBackgroundService and acts on state held in AppState, locking AppState.defaultInstance
 * while reading it. Each callback ends by asking the service to refresh its playback state, so the
 * session reflects the change just made. The kind passed to the constructor must match the
 * service's real class, or the cast in each callback throws ClassCastException.
 */
package app.media;

import android.app.Service;
import android.support.v4.media.session.k_2;

import androidx.lifecycle.n_2;

import com.raltetix.myempty.createapk.LocalAudioService;
import com.raltetix.myempty.createapk.YoutubeBackgroundService;

/**
 * Media session callback: kind 0 drives the local audio service, any other kind the YouTube background service.
 */
public final class MediaSessionCallback extends k_2 {
    /**
     * Selects the branch in every callback: 0 for the local service, any other value for the
     * YouTube service. It is fixed at construction.
     */
    public final int kind;
    public final Service service;

    public MediaSessionCallback(Service service, int kind) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final void b() {
        // Calls g on whichever player is live and skips it when that player is null. The service
        // state is refreshed even when no player existed.
        switch (this.kind) {
            case 0:
                LocalAudioService localService = (LocalAudioService) this.service;
                n_2 player = localService.player;
                if (player != null) {
                    player.g();
                }
                localService.updatePlaybackState();
                return;
            default:
                // The AppState lock is held only while currentSession is read and g is called on
                // it, so another thread cannot swap the session in the middle of the call. The
                // state refresh runs outside the lock.
                synchronized (AppState.Companion.getDefaultInstance()) {
                    n_2 it = AppState.Companion.getDefaultInstance().getCurrentSession();
                    if (it != null) {
                        it.g();
                    }
                }
                YoutubeBackgroundService youtubeService = (YoutubeBackgroundService) this.service;
                int i = YoutubeBackgroundService.resultCode;
                youtubeService.updatePlaybackState();
                return;
        }
    }

    @Override
    public final void c() {
        // Same shape as b, but calls d on the local player or the shared session.
        switch (this.kind) {
            case 0:
                LocalAudioService localService = (LocalAudioService) this.service;
                n_2 player = localService.player;
                if (player != null) {
                    player.d();
                }
                localService.updatePlaybackState();
                return;
            default:
                synchronized (AppState.Companion.getDefaultInstance()) {
                    n_2 it = AppState.Companion.getDefaultInstance().getCurrentSession();
                    if (it != null) {
                        it.d();
                    }
                }
                YoutubeBackgroundService youtubeService = (YoutubeBackgroundService) this.service;
                int i2 = YoutubeBackgroundService.resultCode;
                youtubeService.updatePlaybackState();
                return;
        }
    }

    @Override
    public final void d() {
        switch (this.kind) {
            case 0:
                LocalAudioService localService = (LocalAudioService) this.service;
                t1.z_2 player = localService.player;
                if (player != null) {
                    l1.u0_2 timeline = player.T();
                    int nextIndex = -1;
                    // An empty timeline leaves nextIndex at -1. Otherwise the next index comes
                    // from the timeline, given the current index, the repeat mode and player.R.
                    if (!timeline.p()) {
                        int currentIndex = player.I();
                        player.F0();
                        int repeatMode = player.Q;
                        // Repeat mode 1 is looked up as mode 0, while any other mode is passed
                        // through unchanged. For example, with current index 2 and mode 1, the
                        // timeline is asked for e(2, 0, R).
                        if (repeatMode == 1) {
                            repeatMode = 0;
                        }
                        player.F0();
                        nextIndex = timeline.e(currentIndex, repeatMode, player.R);
                    }
                    // There are three outcomes: -1 calls w; an index equal to the current one
                    // seeks within the current item with the last argument true; any other index
                    // seeks to that item with false.
                    if (nextIndex == -1) {
                        player.w();
                    } else if (nextIndex == player.I()) {
                        player.S(-9223372036854775807L, player.I(), true);
                    } else {
                        player.S(-9223372036854775807L, nextIndex, false);
                    }
                }
                // The player field is read again after the seek, and d is called on it, as in c.
                n_2 currentPlayer = localService.player;
                if (currentPlayer != null) {
                    currentPlayer.d();
                }
                localService.updatePlaybackState();
                return;
            default:
                PlayerAction next;
                // The YouTube branch runs the PlayerAction stored in AppState.fallbackB. It is
                // read under the lock but run outside it, so the action itself is not serialised
                // with other session access.
                synchronized (AppState.Companion.getDefaultInstance()) {
                    next = AppState.Companion.getDefaultInstance().getFallbackB();
                }
                if (next != null) {
                    next.b();
                }
                YoutubeBackgroundService youtubeService = (YoutubeBackgroundService) this.service;
                int i3 = YoutubeBackgroundService.resultCode;
                youtubeService.updatePlaybackState();
                return;
        }
    }

    @Override
    public final void e() {
        switch (this.kind) {
            case 0:
                LocalAudioService localService = (LocalAudioService) this.service;
                n_2 player = localService.player;
                // Calls X(6) on the player, followed by d, with the same null checks as the branch
                // in d.
                if (player != null) {
                    player.X(6);
                }
                n_2 currentPlayer = localService.player;
                if (currentPlayer != null) {
                    currentPlayer.d();
                }
                localService.updatePlaybackState();
                return;
            default:
                PlayerAction previous;
                synchronized (AppState.Companion.getDefaultInstance()) {
                    // Runs AppState.fallbackA instead of fallbackB. Nothing runs when it is null,
                    // but the state refresh still happens.
                    previous = AppState.Companion.getDefaultInstance().getFallbackA();
                }
                if (previous != null) {
                    previous.b();
                }
                YoutubeBackgroundService youtubeService = (YoutubeBackgroundService) this.service;
                int i = YoutubeBackgroundService.resultCode;
                youtubeService.updatePlaybackState();
                return;
        }
    }

    @Override
    public void f() {
        // Only the local service is stopped; every YouTube kind ignores this callback.
        switch (this.kind) {
            case 0:
                ((LocalAudioService) this.service).stopSelf();
                return;
            default:
                return;
        }
    }
}
