/*
 * Runs one of four jobs chosen by switchIndex and casts target to the type that job needs, so a
 * mismatched target throws ClassCastException. Index 0 loads the home catalog on IO. If the
 * activity is still alive, it builds the activity's titled sections, stores them and reapplies the
 * current search. Indexes 1 and 2 query the repository on IO, by a String key or by a Channel's
 * s3Key. Any other index loads a WebFolder's items.
 */
package app.media

import android.view.View
import com.raltetix.myempty.createapk.AdultActivity
import com.raltetix.myempty.createapk.Channel
import com.raltetix.myempty.createapk.ContentType
import com.raltetix.myempty.createapk.HomeItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

@Suppress("UNCHECKED_CAST")
class AdultActivityLoader(private val target: Any?, private val switchIndex: Int) {
    // The form AdultActivity launches on its lifecycle scope.
    suspend fun run(): Any? = coroutineScope { invoke(this) }

    suspend operator fun invoke(scope: CoroutineScope): Any? = when (switchIndex) {
        0 -> {
            // On failure HomeSectionsLoader(0) yields an empty Catalog, so a failed load still
            // reaches the section building with no channels or series.
            val catalog = withContext(Dispatchers.IO) { HomeSectionsLoader(0).invoke(this) } as Catalog
            val activity = target as AdultActivity
            // This check runs after the IO load returns, because the activity may have finished
            // meanwhile; without it the code below would touch views of a dead activity.
            if (!activity.isFinishing && !activity.isDestroyed) {
                // Sections are only built while adult content is enabled.
                if (AppLocator.get().adultUnlocked) {
                    // Insertion order is kept, so sections show as continue watching, live
                    // channels, movies, then one series section per category in the order each
                    // category first appears.
                    val sections = LinkedHashMap<String, List<HomeItem>>()
                    val resumable = (ChannelHelper.loadProgress(activity) as List<WatchProgress>)
                        .filter { AdultActivity.isAdultChannel(it.channel) }
                        .map { HomeItem.Single(it.channel) }
                    if (resumable.isNotEmpty()) {
                        sections["Seguir viendo"] = resumable
                    }
                    AdultActivity.groupChannels(
                        sections,
                        "Canales adultos",
                        catalog.channels.filterTo(ArrayList()) { it.type == ContentType.LIVE && AdultActivity.isAdultChannel(it) },
                    )
                    AdultActivity.groupChannels(
                        sections,
                        "Pel\u00edculas adultas",
                        catalog.channels.filterTo(ArrayList()) { it.type == ContentType.MOVIE && AdultActivity.isAdultChannel(it) },
                    )
                    val seriesByCategory = catalog.showGroups
                        .filter { it.isAdult }
                        .groupBy { it.category.trim().ifBlank { "Otros" } }
                    for ((category, group) in seriesByCategory) {
                        val title = "Series adultas \u00b7 $category"
                        val items = group
                            .map { it as HomeItem }
                            .sortedWith(SortComparator(0, SortComparator(1, ItemComparator(0))))
                        if (items.isNotEmpty()) {
                            sections[title] = items
                        }
                    }
                    // The sections and loaded flag are set before applyFilter, so the filter runs
                    // against the new sections.
                    activity.groupedContent = sections
                    activity.dataLoaded = true
                    activity.binding.progress.visibility = View.GONE
                    // A null search text counts as an empty query.
                    activity.applyFilter(activity.binding.searchInput.text?.toString() ?: "")
                }
            }
            // Unit is returned whether or not sections were built.
            Unit
        }

        1 -> {
            val repository = AppState.createSessionClient()
            val key = target as String
            withContext(Dispatchers.IO, ApiRequestTask(key, repository, null, 1) as suspend CoroutineScope.() -> Any?)
        }

        2 -> {
            val repository = AppState.createSessionClient()
            val s3Key = (target as Channel).s3Key
            withContext(Dispatchers.IO, RemoteBrowseCoroutine(repository, s3Key, null, 2) as suspend CoroutineScope.() -> Any?)
        }

        else -> {
            val folder = target as WebFolder
            // This runs on the caller's dispatcher, not on IO.
            coroutineScope { ChannelItemLoader(0, folder).invoke(this) }
        }
    }
}
