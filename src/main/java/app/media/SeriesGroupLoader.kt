/*
 * Builds a collapsed, hidden series group for one folder without loading its episodes. The group's
 * video list is empty, and nestedRef records the folder so that it can be expanded later.
 * ZonaSeries.create gets the first chance to supply the group. Otherwise the folder is listed; if
 * it holds only subfolders, each subfolder is listed concurrently to gather a file count, its
 * newest modification time and a cover. These figures become the poster, the total episode count
 * and maxDuration.
 */
package app.media

import com.raltetix.myempty.createapk.ContentType
import com.raltetix.myempty.createapk.HomeItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class SeriesGroupLoader(
    private val source: WebFolder,
    private val groupKey: String,
    private val isShort: Boolean,
    private val type: ContentType,
) {
    suspend fun load(): HomeItem.SeriesGroup? {
        // A non-null result is returned as is, skipping any listing.
        ZonaSeries.create(source, groupKey, type, isShort)?.let { return it }

        val manager = AppState.createSessionClient()
        val result = manager.fetchAsync(source.path)
        
        // Fall back to the last path segment when the folder has no usable name
        var contextName = source.name.trim()
        if (contextName.isBlank()) {
            contextName = source.path.trimEnd('/')
            contextName = contextName.substringAfterLast('/', contextName)
        }

        val folders = result.folders
        val videos = result.videos
        // An empty folder yields null, which ChannelListLoader filters out.
        if (folders.isEmpty() && videos.isEmpty()) return null

        // Per-subfolder (count, newest modification, cover); only gathered when the folder holds no videos itself
        val folderStats: List<Triple<Int, Long, String?>> = if (videos.isNotEmpty() || folders.isEmpty()) {
            emptyList()
        } else {
            coroutineScope {
                folders.map { folder ->
                    async(Dispatchers.IO) {
                        // A subfolder whose listing fails counts as (0, 0, null) instead of
                        // failing the whole group.
                        runCatching {
                            val files = AppState.createSessionClient().fetchAsync(folder.path).videos
                            Triple(
                                files.size,
                                files.maxOfOrNull { it.lastModified } ?: 0L,
                                files.firstOrNull { !it.cover.isNullOrBlank() }?.cover,
                            )
                        }.getOrDefault(Triple(0, 0L, null))
                    }
                }.awaitAll()
            }
        }

        // Cover priority: the folder's own cover, then the first video with a non-blank cover,
        // then the first subfolder that yielded one.
        val poster = result.folderCover ?: videos.firstOrNull { !it.cover.isNullOrBlank() }?.cover ?: folderStats.firstOrNull { it.third != null }?.third
        
        val cachedCount = folderStats.sumOf { it.first }
        val maxDur = videos.maxOfOrNull { it.lastModified } ?: 0L
        val flatDur = folderStats.maxOfOrNull { it.second } ?: 0L
        // For example, subfolders holding 4 files (newest 100) and 6 files (newest 250) give a
        // count of 10 and a maxDuration of 250.
        val deepDur = maxOf(maxDur, flatDur)
        
        val nestedRef = LazyShowSource(source.path, groupKey, type, isShort)
        val fullTotal = videos.size + cachedCount
        // A zero total is reported as null rather than 0.
        val totalToUse = if (fullTotal > 0) fullTotal else null

        return HomeItem.SeriesGroup(
            name = contextName,
            poster = poster,
            category = groupKey,
            episodes = emptyList(),
            uploadedAt = deepDur,
            fromAws = true,
            isAdult = isShort,
            lazySource = nestedRef,
            lazyEpisodeCount = totalToUse
        )
    }
}
