/*
 * Turns the channels loaded for a content item's source into season and episode entries. Each
 * entry is marked as an S3 object and tagged with the item's name, type and flag. Hidden entries
 * are then dropped, duplicates are removed by key, and the result is sorted.
 */
package app.media

import com.raltetix.myempty.createapk.Channel
import com.raltetix.myempty.createapk.SeriesEpisode
import kotlinx.coroutines.coroutineScope

suspend fun LazyShowSource.loadEpisodes(): List<SeriesEpisode> = coroutineScope {
    val loaded = coroutineScope { ChannelGroupLoader(0, showFolder).invoke(this) }
    val episodes = loaded.mapTo(mutableListOf()) { channel ->
        val title = categoryName
        val site = isAdult
        val source = "${channel.key} ${channel.name}"
        // The season is read from key plus name, using markers such as "S02", "T2", "temporada 3"
        // or a "2x05" form. With none of these, the season is 1.
        val season = Regex("(?i)(?<![a-z])(?:s|t|season|temporada)[ ._-]?(\\d{1,2})")
            .find(source)?.groupValues?.get(1)?.toIntOrNull()
            ?: Regex("(?i)\\b(\\d{1,2})x\\d{1,4}\\b").find(source)?.groupValues?.get(1)?.toIntOrNull() ?: 1
        // The episode number tries "episode 12" or "cap 3" first, then "E07" or "ep 7", then the
        // "2x05" form. Last, it takes the first standalone number of one to three digits in the Q0
        // result not followed by p or k, so "720p" is skipped. With no match it is 0.
        val number = Regex("(?i)(?:episodio|episode|cap(?:itulo)?)[ ._-]?(\\d{1,4})").find(source)?.groupValues?.get(1)?.toIntOrNull()
            ?: Regex("(?i)(?<![a-z])ep?[ ._-]?(\\d{1,4})(?!\\d)").find(source)?.groupValues?.get(1)?.toIntOrNull()
            ?: Regex("(?i)\\b\\d+x(\\d{1,4})\\b").find(source)?.groupValues?.get(1)?.toIntOrNull()
            ?: Regex("(?<![0-9])(\\d{1,3})(?!\\d)(?!\\s?[pPkK]\\b)").find(l8.g_2.Q0(channel.name, '.'))?.groupValues?.get(1)?.toIntOrNull() ?: 0
        SeriesEpisode(season, number, Channel(
            name = channel.name,
            url = "s3://${channel.key}",
            s3Key = channel.key,
            group = title,
            type = contentType,
            logo = channel.cover,
            fromAws = true,
            isAdult = site,
        ))
    }
    // Hidden entries go before deduplication, and distinctBy keeps the first entry per key.
    // Entries with the same season and number are ordered by name.
    episodes.filterNot { ContentFilter.isHidden(it.channel.name, it.channel.group) }
        .distinctBy { it.channel.s3Key ?: it.channel.url }
        .sortedWith(compareBy<SeriesEpisode> { it.season }.thenBy { it.episodeNum }.thenBy { it.channel.name })
}
