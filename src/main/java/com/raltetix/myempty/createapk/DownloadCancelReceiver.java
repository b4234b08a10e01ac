/*
 * Handles a download-cancel broadcast: it sets the job's cancellation flag in
 * DownloadCancellation.cancelFlags and shows a failed-download notification for that job with a
 * cancellation text.
 */
package com.raltetix.myempty.createapk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.atomic.AtomicBoolean;

import app.media.DownloadCancellation;
import app.media.DownloadNotifications;

public final class DownloadCancelReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        // A null intent or a missing extra gives -1, and any ID of zero or below is ignored.
        int jobId = intent != null ? intent.getIntExtra("download_job_id", -1) : -1;
        if (jobId > 0) {
            AtomicBoolean cancelFlag = (AtomicBoolean) DownloadCancellation.cancelFlags.get(jobId);
            // An ID with no registered flag still gets the notification.
            if (cancelFlag != null) {
                cancelFlag.set(true);
            }
            DownloadNotifications.showDownloadFailed(context, jobId, "Descarga cancelada");
            // showDownloadFailed drops the flag; put it back so the job's copy loop still sees it.
            if (cancelFlag != null) DownloadCancellation.cancelFlags.put(jobId, cancelFlag);
        }
    }
}
