/*
 * Runs one UI or cleanup action on a PlayerActivity, chosen by mode. Mode 0 shuts down the
 * engine's executor and releases its session. Mode 1 focuses focusView, and mode 2 moves playback
 * to the background service. Mode 3 re-lays out and redraws playerView, mode 4 hides loadingView,
 * and any other value hides overlay. The binding-based modes throw
 * UninitializedPropertyAccessException if activity.binding is not yet set, so they must run after
 * it is assigned.
 */
package app.media;

import android.view.View;

import com.raltetix.myempty.createapk.PlayerActivity;
import com.raltetix.myempty.createapk.YoutubeBackgroundService;

import kotlin.jvm.internal.Intrinsics;
import views.PlayerBinding;
import kotlin.ResultKt;

import java.util.concurrent.ThreadPoolExecutor;

public final class PlayerActivityTask implements Runnable {
    public final int mode;
    public final PlayerActivity activity;

    public PlayerActivityTask(PlayerActivity playerActivity, int i) {
        this.mode = i;
        this.activity = playerActivity;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        PlayerActivity activity = this.activity;
        switch (mode) {
            case 0:
                {
                    // Shuts down the worker pool and releases the session, ignoring failures
                    int defaultIndex = PlayerActivity.DEFAULT_INDEX;
                    // Each step has its own try, so a failing executor shutdown still lets the
                    // session be released. Failures are wrapped by createFailure and then dropped.
                    try {
                        ((ThreadPoolExecutor) activity.getEngine().executorProvider.get()).shutdown();
                    } catch (Throwable e) {
                        ResultKt.createFailure(e);
                    }
                    try {
                        activity.getEngine().session.release();
                    } catch (Throwable e) {
                        ResultKt.createFailure(e);
                    }
                    return;
                }
            case 1:
                {
                    PlayerBinding playerBinding = activity.binding;
                    if (playerBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    playerBinding.focusView.requestFocus();
                    return;
                }
            case 2:
                // Hands playback to the background service once the activity has lost focus
                if (activity.backgroundOnExit && !activity.isFinishing() && !activity.isDestroyed() && !activity.hasWindowFocus()) {
                    androidx.lifecycle.n_2 handle = activity.lifecycleHandle;
                    if (handle != null) {
                        handle.g();
                    }
                    int serviceId = YoutubeBackgroundService.SERVICE_ID;
                    // Background playback starts before the local player is released, and the
                    // activity finishes last.
                    MediaServiceLauncher.startYoutubeBackground(activity);
                    activity.releasePlayer();
                    activity.finish();
                }
                return;
            case 3:
                {
                    PlayerBinding playerBinding = activity.binding;
                    if (playerBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    playerBinding.playerView.requestLayout();
                    PlayerBinding playerBinding2 = activity.binding;
                    if (playerBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    playerBinding2.playerView.invalidate();
                    return;
                }
            case 4:
                {
                    PlayerBinding playerBinding = activity.binding;
                    if (playerBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // GONE, not INVISIBLE, so the loading view also stops taking layout space.
                    playerBinding.loadingView.setVisibility(View.GONE);
                    return;
                }
            default:
                {
                    PlayerBinding playerBinding = activity.binding;
                    if (playerBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // Also View.GONE, removing the overlay from layout.
                    playerBinding.overlay.setVisibility(View.GONE);
                    return;
                }
        }
    }
}
