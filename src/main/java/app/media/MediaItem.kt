/*
 * Common contract for media entries; ItemComparator modes 0 and 1 sort by the getFromAws flag.
 */
package app.media

abstract class MediaItem {
    abstract val stableId: Long

    abstract val posterUrl: String?

    abstract val displayName: String

    abstract val fromAws: Boolean

    abstract val uploadedAt: Long
}
