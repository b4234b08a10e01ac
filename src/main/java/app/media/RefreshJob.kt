/*
 * Runs a refresh selected by an integer kind. Kind 0 fetches the web config and returns Unit; kind
 * 2 returns the fetch result itself. Every other kind runs the block from androidx.lifecycle.i0_2
 * inside coroutineScope.
 */
package app.media

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

class RefreshJob(private val kind: Int) {
    suspend fun run(): Any? {
        return when (kind) {
            0 -> {
                RemoteConfig.fetchWebConfig()
                Unit
            }
            1 -> coroutineScope(androidx.lifecycle.i0_2(null) as suspend CoroutineScope.() -> Any?)
            2 -> RemoteConfig.fetchWebConfig()
            else -> coroutineScope(androidx.lifecycle.i0_2(null) as suspend CoroutineScope.() -> Any?)
        }
    }
}
