/*
 * Gathers episodes under one show name and poster as a single media item. When episodes is empty,
 * lazyEpisodeCount can stand in for the count.
 */
package com.raltetix.myempty.createapk

import app.media.LazyShowSource
import app.media.MediaItem

data class `HomeItem$SeriesGroup`(
    val name: String,
    val poster: String?,
    val category: String,
    val episodes: List<SeriesEpisode>,
    val overview: String? = null,
    override val uploadedAt: Long = 0L,
    override val fromAws: Boolean = false,
    val isAdult: Boolean = false,
    val lazySource: LazyShowSource? = null,
    val lazyEpisodeCount: Int? = null
) : MediaItem() {
    /**
     * The id comes from name alone, so two groups with the same name share an id.
     */
    override val stableId: Long get() = name.hashCode().toLong()
    override val displayName: String get() = name
    override val posterUrl: String? get() = poster

    /**
     * Episodes in seasons 2, 1, 2 give [1, 2].
     */
    val seasons: List<Int> get() = episodes.map { it.season }.distinct().sorted()
    /**
     * The lazy count is used only when episodes is empty; with 3 episodes and lazyEpisodeCount 12,
     * the result is 3.
     */
    val episodeCount: Int get() = if (episodes.isEmpty() && lazyEpisodeCount != null) lazyEpisodeCount else episodes.size

    // Reports the short class name
    override fun toString(): String =
        "SeriesGroup(name=$name, poster=$poster, category=$category, episodes=$episodes, overview=$overview, " +
            "uploadedAt=$uploadedAt, fromAws=$fromAws, isAdult=$isAdult, lazySource=$lazySource, " +
            "lazyEpisodeCount=$lazyEpisodeCount)"
}
