/*
 * Rescales each conversion percentage, forwards the new value to the wrapped callback, and updates
 * the download notification for notificationId with a conversion label.
 */
package app.media;

import android.content.Context;

public final class ConversionProgressCallback implements d8.l_2 {
    public final d8.l_2 delegate;
    public final Context context;
    public final int notificationId;

    public ConversionProgressCallback(d8.l_2 delegate, Context context, int notificationId) {
        this.delegate = delegate;
        this.context = context;
        this.notificationId = notificationId;
    }

    @Override
    public final Object a(Object obj) {
        // Maps the conversion progress onto the 25..95 part of the overall progress
        int progress = (((Integer) obj).intValue() * 70 / 100) + 25;
        // Integer arithmetic gives these values: 0 becomes 25, 50 becomes 35+25 = 60, 100 becomes
        // 95, and 1 becomes 0+25 = 25.
        this.delegate.a(progress);
        DownloadNotifications.showDownloadProgress(this.context, this.notificationId, "Convirtiendo a MP3", progress);
        return q7.k_2.a;
    }
}
