/*
 * DownloadCoroutine's name for ConversionProgressCallback: MediaPipeline.convertToMp3 hands each
 * conversion percent here, and it goes on to a ConversionProgressCallback with the same arguments.
 * The job's cancel flag is checked first, so a download cancelled from its notification also stops
 * while it is being converted.
 */
package app.media;

import android.content.Context;

import kotlin.jvm.functions.Function1;

public final class Mp3ProgressListener implements Function1 {
    public final ConversionProgressCallback callback;

    public Mp3ProgressListener(Function1 onProgress, Context context, int downloadId) {
        this.callback = new ConversionProgressCallback(onProgress::invoke, context, downloadId);
    }

    @Override
    public final Object invoke(Object percent) {
        try {
            DownloadCancellation.throwIfCancelled(this.callback.notificationId);
        } catch (AppException e) {
            throw Mp3ProgressListener.<RuntimeException>sneakyThrow(e);
        }
        return this.callback.a(percent);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
