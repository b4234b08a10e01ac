/*
 * Lists one folder and splits its contents into playable Channel entries and collapsed series
 * groups. Videos directly in the folder become Channels, tagged with the folder's display name and
 * content type; entries that AppState.matches flags are dropped. Each subfolder is
 * summarised by a SeriesGroupLoader, and these loaders run concurrently on the IO dispatcher. The
 * result pairs the channels with the non-null groups.
 */
package app.media

import com.raltetix.myempty.createapk.Channel
import com.raltetix.myempty.createapk.ContentType
import com.raltetix.myempty.createapk.HomeItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class ChannelListLoader(
    private val source: WebFolder,
) {
    suspend fun load(): Pair<List<Channel>, List<HomeItem.SeriesGroup>> {
        val manager = AppState.createSessionClient()
        val result = manager.fetchAsync(source.path)
        val folders = result.folders
        val videos = result.videos
        
        // Fall back to the last path segment when the folder has no usable name
        var contextName = source.name.trim()
        if (contextName.isBlank()) {
            // For example, "media/shorts/" becomes "media/shorts" and then "shorts"; a path with
            // no slash is kept whole.
            contextName = source.path.trimEnd('/')
            contextName = contextName.substringAfterLast('/', contextName)
        }
        
        // Case-insensitive substring test, so "Reels 2023" counts as short. That forces SHORT on
        // every item here; otherwise each key picks its own type.
        val isShortContext = contextName.contains("short", ignoreCase = true) ||
                contextName.contains("reel", ignoreCase = true) ||
                contextName.contains("corto", ignoreCase = true)

        val channels = videos.map { file ->
            Channel(
                name = file.name,
                url = "s3://${file.key}",
                logo = file.cover,
                s3Key = file.key,
                group = contextName,
                type = if (isShortContext) ContentType.SHORT else ZonaTypes.fromKey(file.key),
                uploadedAt = file.lastModified,
                fromAws = true,
                isAdult = false
            )
        }.filter { channel ->
            !AppState.matches(channel.name, channel.group ?: "")
        }

        // With no subfolders, the concurrent step is skipped entirely.
        if (folders.isEmpty()) {
            return Pair(channels, emptyList())
        }

        // coroutineScope waits for every loader. If any loader throws, the rest are cancelled and
        // the error propagates. The group order follows the folder order, and null results for
        // empty folders are removed.
        val seriesGroups = coroutineScope {
            folders.map { folder -> 
                async(Dispatchers.IO) {
                    SeriesGroupLoader(
                        folder,
                        contextName,
                        AppState.isAdultContent(contextName),
                        if (isShortContext) ContentType.SHORT else ZonaTypes.fromKey(folder.path),
                    ).load()
                }
            }.awaitAll().filterNotNull()
        }
        return Pair(channels, seriesGroups)
    }
}
