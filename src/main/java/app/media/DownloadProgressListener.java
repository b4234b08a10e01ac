/*
 * DownloadCoroutine's name for DownloadProgressCallback: MediaPipeline.downloadToFile hands each
 * byte count here, and it goes on to a DownloadProgressCallback built with the same arguments in
 * the same order (so the video form and the audio form keep their own constructor).
 */
package app.media;

import android.content.Context;

import kotlin.jvm.functions.Function1;

public final class DownloadProgressListener implements Function1 {
    public final DownloadProgressCallback callback;

    public DownloadProgressListener(long totalBytes, Function1 onProgress, Context context, int downloadId, VideoDownloadOption option) {
        this.callback = new DownloadProgressCallback(totalBytes, onProgress::invoke, context, downloadId, option);
    }

    public DownloadProgressListener(long totalBytes, VideoDownloadOption option, Function1 onProgress, Context context, int downloadId) {
        this.callback = new DownloadProgressCallback(totalBytes, option, onProgress::invoke, context, downloadId);
    }

    @Override
    public final Object invoke(Object bytes) {
        return this.callback.a(bytes);
    }
}
