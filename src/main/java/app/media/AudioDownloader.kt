/*
 * The audio download entry DownloadDialogTask calls: MediaPipeline.runForContext, which runs the
 * audio DownloadCoroutine on Dispatchers.IO and gives back the saved item's URI string.
 */
package app.media

import android.content.Context
import http.HttpClient
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import okhttp3.OkHttpClient

object AudioDownloader {
    suspend fun download(context: Context, client: OkHttpClient, audio: AudioDownload, onProgress: (Any?) -> Any?): Any? =
        suspendCoroutineUninterceptedOrReturn { MediaPipeline.runForCaller(context, HttpClient.of(client), audio, onProgress, it) }
}
