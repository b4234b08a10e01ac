/*
 * Presents a tile with a fixed label tied to one section key and a remaining count. It has no
 * poster, a zero upload time, and fromAws is always true.
 */
package com.raltetix.myempty.createapk

import app.media.MediaItem

data class `HomeItem$MoreTile`(
    val type: ContentType,
    val sectionKey: String,
    val remainingCount: Int
) : MediaItem() {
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
