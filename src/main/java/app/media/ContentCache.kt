/*
 * The catalog MainLoadTask fills under other names: items are ChannelCatalog.channels,
 * categories ChannelCatalog.seriesGroups and lookup its groupCache.
 */
package app.media

object ContentCache {
    var items: List<*>
        get() = ChannelCatalog.channels
        set(value) {
            ChannelCatalog.channels = value
        }

    var categories: List<*>
        get() = ChannelCatalog.seriesGroups
        set(value) {
            ChannelCatalog.seriesGroups = value
        }

    val lookup: java.util.LinkedHashMap<*, *>
        get() = ChannelCatalog.groupCache
}
