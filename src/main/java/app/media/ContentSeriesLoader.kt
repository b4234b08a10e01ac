/*
 * Loads a series folder as a single WebVideo through SeriesWebLoader. The type is SHORT when
 * returnHome is true and SERIES otherwise, and the given poster is passed along.
 */
package app.media

import com.raltetix.myempty.createapk.ContentType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

class ContentSeriesLoader(
    private val series: WebFolder,
    private val poster: String,
    private val returnHome: Boolean,
) {
    suspend operator fun invoke(scope: CoroutineScope): WebVideo = coroutineScope {
        val type = if (returnHome) ContentType.SHORT else ContentType.SERIES
        SeriesWebLoader(series, poster, false, type).invoke(this)
    }
}
