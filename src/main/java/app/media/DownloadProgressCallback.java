/*
 * Turns a received byte count into a progress value, passes it to the callback and updates the
 * notification for notificationId. The constructor used sets the mode: label 0 is the MP4
 * download, and label 1 is the audio download, which adds info.sizeBytes as an offset and clamps
 * the result.
 */
package app.media;

import android.content.Context;

public final class DownloadProgressCallback implements d8.l_2 {
    public final int label;
    public final long totalBytes;
    public final VideoDownloadOption info;
    public final d8.l_2 callback;
    public final Context context;
    public final int notificationId;

    public DownloadProgressCallback(long j, d8.l_2 function1, Context context, int i, VideoDownloadOption downloadInfo) {
        this.label = 0;
        this.totalBytes = j;
        this.callback = function1;
        this.context = context;
        this.notificationId = i;
        this.info = downloadInfo;
    }

    public DownloadProgressCallback(long j, VideoDownloadOption downloadInfo, d8.l_2 function1, Context context, int i) {
        this.label = 1;
        this.totalBytes = j;
        this.info = downloadInfo;
        this.callback = function1;
        this.context = context;
        this.notificationId = i;
    }

    /**
     * Progress is scaled to at most 65 rather than 100. For example, 500 of 1000 bytes gives
     * 500*65/1000 = 32. When totalBytes is 0 or less, the value sent stays 0.
     */
    @Override
    public final Object a(Object obj) {
        long longValue;
        int i = 0;
        long j;
        switch (this.label) {
            case 0:
                longValue = (Long) obj;
                j = this.totalBytes;
                // Label 0 does no clamping; only the audio branch limits its value.
                if (j > 0) {
                    i = (int) ((longValue * 65) / j);
                }
                this.callback.a(Integer.valueOf(i));
                DownloadNotifications.showDownloadProgress(this.context, this.notificationId, "Descargando MP4 " + this.info.height + "p", i);
                break;
            default:
                longValue = (Long) obj;
                j = this.totalBytes;
                if (j > 0) {
                    // A negative sizeBytes counts as 0. With sizeBytes 400, 200 bytes read and
                    // totalBytes 1000, the value is 600*65/1000 = 39.
                    long offset = this.info.sizeBytes;
                    if (offset < 0) {
                        offset = 0;
                    }
                    // audio progress is capped at 65 percent
                    i = (int) (((offset + longValue) * 65) / j);
                    if (i > 65) {
                        i = 65;
                    }
                }
                this.callback.a(Integer.valueOf(i));
                DownloadNotifications.showDownloadProgress(this.context, this.notificationId, "Descargando audio " + this.info.height + "p", i);
                break;
        }
        return q7.k_2.a;
    }
}
