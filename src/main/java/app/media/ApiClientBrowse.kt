/*
 * Kotlin entry of ApiClient.fetchAsync for the folder loaders: lists one storage folder through
 * RemoteBrowseCoroutine variant 0 on the IO dispatcher, as the Java form does with the caller's
 * continuation.
 */
package app.media

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Suppress("UNCHECKED_CAST")
suspend fun ApiClient.fetchAsync(endpoint: String): BrowseResult =
    withContext(Dispatchers.IO, RemoteBrowseCoroutine(this, endpoint, null, 0) as suspend CoroutineScope.() -> Any?) as BrowseResult
