/*
 * Adapts one Channel into a media item, taking its name, logo, upload time and fromAws straight
 * from it.
 */
package com.raltetix.myempty.createapk

import app.media.MediaItem

data class `HomeItem$Single`(val channel: Channel) : MediaItem() {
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
