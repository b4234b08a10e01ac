/*
 * Runs a MediaFetchJob on Dispatchers.IO with a URL and the activity's StreamResolver, returning
 * its untyped result.
 */
package app.media

import com.raltetix.myempty.createapk.PlayerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class QualityFetchTask(
    private val index: Int,
    private val activity: PlayerActivity,
    private val url: String,
) {
    suspend fun run(): Any? {
        val link = activity.hostValueLazy.value as StreamResolver
        // The index is remapped, 0 to 2, 1 to 0, anything else to 1; DownloadDialogTask expects a
        // List<VideoQuality> from 0 and an AudioStream from 1.
        return when (index) {
            0 -> withContext(Dispatchers.IO) { MediaFetchJob(url, link, null, 2).execute(Unit) }
            1 -> withContext(Dispatchers.IO) { MediaFetchJob(url, link, null, 0).execute(Unit) }
            else -> withContext(Dispatchers.IO) { MediaFetchJob(url, link, null, 1).execute(Unit) }
        }
    }
}
