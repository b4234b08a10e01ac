/*
 * DownloadCoroutine's name for ConversionProgressCallback: MediaPipeline.convertToMp3 hands each
 * conversion percent here, and it goes on to a ConversionProgressCallback with the same arguments.
 */
package app.media;

import android.content.Context;

import functions.Function1;

public final class Mp3ProgressListener implements Function1 {
    public final ConversionProgressCallback callback;

    public Mp3ProgressListener(Function1 onProgress, Context context, int downloadId) {
        this.callback = new ConversionProgressCallback(onProgress::invoke, context, downloadId);
    }

    @Override
    public final Object invoke(Object percent) {
        return this.callback.a(percent);
    }
}
