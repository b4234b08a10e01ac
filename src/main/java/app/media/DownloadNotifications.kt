/*
 * Shows, updates and replaces one notification per download job, all posted under the slot
 * NOTIFICATION_ID_OFFSET + job id so that later calls replace earlier ones. While a job runs,
 * showDownloadProgress is called repeatedly. Each call ensures the channel exists and posts an
 * ongoing progress bar with a cancel action that sends the job id to DownloadCancelReceiver. The
 * job then ends with either showDownloadDone or showDownloadFailed. Both clear the progress slot,
 * remove the job's entry from DownloadCancellation.cancelFlags and post a dismissable final
 * notice, except when the failure message marks a user cancellation.
 */
package app.media

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.raltetix.myempty.createapk.DownloadCancelReceiver

object DownloadNotifications {

    @JvmStatic
    fun showDownloadProgress(context: Context, id: Int, title: String, progress: Int) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Runs on every update; creating a channel that already exists with the same id and
        // settings does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                "youtube_downloads",
                "Descargas de YouTube",
                NotificationManager.IMPORTANCE_LOW,
            )
            manager.createNotificationChannel(channel)
        }

        // For example, job 3 maps to slot 4810. The slot also serves as the PendingIntent request
        // code, so each job gets its own broadcast, and FLAG_UPDATE_CURRENT refreshes its extras.
        val stableNotificationId = NOTIFICATION_ID_OFFSET + id
        val cancelIntent = PendingIntent.getBroadcast(
            context,
            stableNotificationId,
            Intent(context, DownloadCancelReceiver::class.java)
                .putExtra("download_job_id", id),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )

        // Only the bar is clamped: a progress of 130 fills the bar while the text reads "130%".
        // Ongoing plus only-alert-once lets frequent updates replace the notification silently
        // without it being swiped away.
        val notification: Notification = NotificationCompat.Builder(context, "youtube_downloads")
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setContentTitle(title)
            .setContentText("$progress%")
            .setProgress(100, progress.coerceIn(0, 100), false)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setCategory("progress")
            .addAction(
                android.R.drawable.ic_menu_close_clear_cancel,
                "Cancelar",
                cancelIntent,
            )
            .build()

        manager.notify(stableNotificationId, notification)
    }

    @JvmStatic
    fun showDownloadDone(context: Context, id: Int, title: String) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val stableNotificationId = NOTIFICATION_ID_OFFSET + id
        // Cancelling first removes the ongoing progress notification before the auto-cancel
        // completion notice takes the same slot.
        manager.cancel(stableNotificationId)

        val notification = NotificationCompat.Builder(context, "youtube_downloads")
            .setSmallIcon(android.R.drawable.stat_sys_download_done)
            .setContentTitle("Descargado")
            .setContentText(title)
            .setAutoCancel(true)
            .build()
        manager.notify(stableNotificationId, notification)
        DownloadCancellation.cancelFlags.remove(id)
    }

    @JvmStatic
    fun showDownloadFailed(context: Context, id: Int, message: String) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val stableNotificationId = NOTIFICATION_ID_OFFSET + id
        manager.cancel(stableNotificationId)
        // The flag is dropped before the early return, so cancelled jobs are cleaned up as well.
        DownloadCancellation.cancelFlags.remove(id)
        // A user-cancelled download only clears its progress notification
        if (message == "Descarga cancelada") return

        val notification = NotificationCompat.Builder(context, "youtube_downloads")
            .setSmallIcon(android.R.drawable.stat_notify_error)
            .setContentTitle("Descarga no completada")
            .setContentText(message.take(120))
            .setAutoCancel(true)
            .build()
        manager.notify(stableNotificationId, notification)
    }

    private const val NOTIFICATION_ID_OFFSET = 4807
}
