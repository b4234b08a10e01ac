/*
 * Gathers related videos for a channel on the player screen. It returns Unit for two excluded
 * groups and otherwise a list of videos. Every API call runs on the IO dispatcher, and any
 * failure but cancellation, including obtaining the api, yields an empty batch instead of an error.
 */
package app.media

import com.raltetix.myempty.createapk.Channel
import com.raltetix.myempty.createapk.PlayerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.cancellation.CancellationException

/**
 * Loads videos related to [channel].
 * Search-based results come first, followed by the related results, without duplicate ids.
 */
suspend fun relatedVideos(channel: Channel, activity: PlayerActivity, query: String): Any    {
    // No related videos for these YouTube groups
    if (channel.group == "YouTube · Mundo infantil" ||
        channel.group == "YouTube · Lista de episodios") {
        return Unit
    }
    val apiResults = runCatching {
        val api = activity.apiLazy.value
        withContext(Dispatchers.IO) { api.getRelatedVideos(query) }
    }.onFailure { if (it is CancellationException) throw it }.getOrDefault(emptyList())

    // Extra searches run only when fewer than four related results came back. For example, three
    // related results trigger searches for the name, the name plus mix, and the name plus similar.
    val extraResults = if (apiResults.size < 4) {
        buildList {
            val fetches = listOf(
                channel.name,
                "${channel.name} mix",
                "${channel.name} similar"
            )
            for (item in fetches) {
                val batch = runCatching {
                    val api = activity.apiLazy.value
                    withContext(Dispatchers.IO) { api.searchVideos(item) }
                }.onFailure { if (it is CancellationException) throw it }.getOrDefault(emptyList())
                addAll(batch)
            }
        }
    } else {
        emptyList()
    }

    return buildList<Video> {
        val seen = mutableSetOf<String>()
        // Extra results come first, and seen keeps only the first occurrence of each id, so a
        // video found both ways keeps its search-based position.
        for (item in (extraResults + apiResults)) {
            if (seen.add(item.id)) add(item)
        }
    }
}
