/*
 * Fills the detail screen's poster and synopsis for a title name: DetailMetadata is queried on the
 * IO dispatcher, and the result is applied back on the caller's context.
 */
package app.media

import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.raltetix.myempty.createapk.DetailActivity
import com.raltetix.myempty.createapk.vpn.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun DetailActivity.loadLazySource(name: String) {
    val itemResult = withContext(Dispatchers.IO) { DetailMetadata.lazySource(name, seriesMode) }
    // The activity may have closed during the IO call, so its views are not touched in that case.
    if (isFinishing || isDestroyed) {
        return
    }
    val artwork = itemResult?.posterUrl ?: itemResult?.backdropUrl
    if (artwork != null) {
        loadPoster(artwork)
    } else {
        binding.retry.isVisible = true
        // Retry runs the whole load again in the lifecycle scope, which cancels it along with the
        // activity.
        binding.retry.setOnClickListener { lifecycleScope.launch { loadLazySource(name) } }
    }
}

suspend fun DetailActivity.fetchSynopsis(name: String) {
    val overviewText = withContext(Dispatchers.IO) { DetailMetadata.synopsis(name) }
    binding.overview.text = overviewText ?: getString(R.string.detail_synopsis_unavailable)
}

/**
 * The launchable form DetailActivity starts on its lifecycle scope: kind 0 looks up the artwork,
 * any other kind the synopsis.
 */
class DetailLoadCoroutine(private val activity: DetailActivity, private val name: String, completion: Any?, private val kind: Int) {
    suspend fun run() = if (kind == 0) activity.loadLazySource(name) else activity.fetchSynopsis(name)
}
