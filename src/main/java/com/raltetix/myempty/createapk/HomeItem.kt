/*
 * The three kinds of entry the home rows, grids and lists show: one channel, a series group, or a
 * "more" tile. The bodies were the files HomeItemSingle.kt, HomeItemSeriesGroup.kt and
 * HomeItemMoreTile.kt; nested here so their names are HomeItem.Single etc. (binary HomeItem$Single).
 */
package com.raltetix.myempty.createapk

import app.media.LazyShowSource
import app.media.MediaItem

sealed class HomeItem : MediaItem() {
    /*
     * Adapts one Channel into a media item, taking its name, logo, upload time and fromAws straight
     * from it.
     */
    data class Single(val channel: Channel) : HomeItem() {
        /**
         * The id is keyed on the URL, so channels sharing a URL share an id.
         */
        override val stableId: Long get() = channel.url.hashCode().toLong()
        override val displayName: String get() = channel.name
        override val posterUrl: String? get() = channel.logo
        override val uploadedAt: Long get() = channel.uploadedAt
        override val fromAws: Boolean get() = channel.fromAws

        // Reports the short class name
        override fun toString(): String = "Single(channel=$channel)"
    }

    /*
     * Gathers episodes under one show name and poster as a single media item. When episodes is empty,
     * lazyEpisodeCount can stand in for the count.
     */
    data class SeriesGroup(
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
    ) : HomeItem() {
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

    /*
     * Presents a tile with a fixed label tied to one section key and a remaining count. It has no
     * poster, a zero upload time, and fromAws is always true.
     */
    data class MoreTile(
        val type: ContentType,
        val sectionKey: String,
        val remainingCount: Int
    ) : HomeItem() {
        /**
         * The id is hashed from "more_" plus the section key, so sectionKey "movies" hashes
         * "more_movies" and tiles with equal keys share an id.
         */
        override val stableId: Long get() = ("more_$sectionKey").hashCode().toLong()
        override val displayName: String get() = "Más"
        override val posterUrl: String? get() = null
        override val uploadedAt: Long get() = 0L
        override val fromAws: Boolean get() = true

        // Reports the short class name
        override fun toString(): String =
            "MoreTile(type=$type, sectionKey=$sectionKey, remainingCount=$remainingCount)"
    }
}
