/*
 * Finds a poster for a movie card that has none: TitleLookup's movie search (kind 1) runs on the IO
 * dispatcher and gives the poster URL, or null when the search finds nothing.
 */
package app.media

import com.raltetix.myempty.createapk.ContentType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MediaLookupStrategy {
    @Suppress("UNCHECKED_CAST")
    suspend fun fetchPoster(name: String, type: ContentType): String? =
        withContext(Dispatchers.IO, TitleLookup(1, name, null) as suspend CoroutineScope.() -> String?)
}
