/*
 * Runs YouTube searches for the player screen and for the YouTube screen, each after an optional
 * delay. Both show a loading state and run the API call on the IO dispatcher. They then restore
 * the controls and show either the results or a message in emptyText. Views are touched after the
 * call only if the activity is still alive.
 */
package app.media

import android.view.View
import com.raltetix.myempty.createapk.PlayerActivity
import com.raltetix.myempty.createapk.YoutubeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

/**
 * Searches YouTube for [query] after an optional delay and shows the results.
 */
suspend fun PlayerActivity.fetchSearchResults(query: String, delayMs: Long) {
    if (delayMs > 0) {
        delay(delayMs)
    }
    binding.loading.visibility = View.VISIBLE
    binding.emptyText.visibility = View.GONE
    binding.searchButton.isEnabled = false
    val result = runCatching {
        withContext(Dispatchers.IO) { api.searchVideos(query) }
    }.onFailure { if (it is CancellationException) throw it }
    // Returns without updating views when the activity finished or was destroyed during the
    // background call.
    if (isFinishing || isDestroyed) return
    binding.loading.visibility = View.GONE
    binding.searchButton.isEnabled = true
    result
        .onSuccess { videos ->
            youtubeSearchAdapter.replaceItems(videos)
            binding.resultsView.visibility = View.VISIBLE
            binding.emptyText.visibility = if (videos.isEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
            if (videos.isEmpty()) {
                binding.emptyText.text = "No encontramos videos"
            }
        }
        .onFailure { error ->
            youtubeSearchAdapter.replaceItems(emptyList())
            binding.emptyText.visibility = View.VISIBLE
            // Falls back to the fixed text only when the message is null, so an empty message is
            // shown as it is.
            binding.emptyText.text =
                error.message ?: "No se pudo buscar YouTube"
        }
}

suspend fun YoutubeActivity.search(query: String, delayMs: Long) {
    if (delayMs > 0) delay(delayMs)
    setLoading(true)

    // Cancellation is rethrown instead of being captured, so a cancelled search stops here rather
    // than showing an error message.
    val mediaResult = runCatching {
        withContext(Dispatchers.IO) { MediaFetchJob(query, recentQueue.value as StreamResolver, null, 1).execute(Unit) as List<Video> }
    }.onFailure { if (it is CancellationException) throw it }

    if (isFinishing || isDestroyed) return

    setLoading(false)

    mediaResult
        .onSuccess { media ->
            results = media
            // results is kept in step with the adapter's items and is cleared to empty on failure.
            adapter.replaceItems(media)
            binding.emptyText.visibility = if (media.isEmpty()) View.VISIBLE else View.GONE
            if (media.isEmpty()) binding.emptyText.text = "No encontramos videos para tu búsqueda"
        }
        .onFailure { error ->
            results = emptyList<Video>()
            adapter.replaceItems(emptyList())
            binding.emptyText.visibility = View.VISIBLE
            // Unlike the player-screen search, a blank message also falls back to the fixed text.
            binding.emptyText.text = error.message?.takeIf { it.isNotBlank() } ?: "No se pudo cargar YouTube"
        }
}
