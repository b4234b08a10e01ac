/*
 * Loads one nested folder by handing its path to ChannelGroupLoader at depth index + 1. For
 * example, index 3 gives depth 4.
 */
package app.media

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

class ChannelItemLoader(private val index: Int, private val folder: WebFolder) {
    suspend operator fun invoke(scope: CoroutineScope): List<WebVideo> = coroutineScope {
        val categoryId = folder.path
        val order = index + 1
        ChannelGroupLoader(order, categoryId).invoke(this)
    }
}
