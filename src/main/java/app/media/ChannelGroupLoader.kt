/*
 * Recursively collects the videos under a folder id. It fetches the folder, then loads each
 * subfolder concurrently on IO one level deeper. Subfolder videos come first, flattened in
 * subfolder order, followed by this folder's own videos.
 */
package app.media

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class ChannelGroupLoader(private val limit: Int, private val id: String) {
    suspend operator fun invoke(scope: CoroutineScope): List<WebVideo> {
        // Stop descending into nested folders past this depth.
        if (limit > 8) return emptyList()
        val client = AppState.createSessionClient()
        val response = client.fetchAsync(id)
        val folders = response.folders.map { nested ->
            scope.async(Dispatchers.IO) { ChannelItemLoader(limit, nested).invoke(this) }
        }
        return folders.awaitAll().flatten() + response.videos
    }
}
