/*
 * Runs one loader chosen by switchIndex and turns any failure other than cancellation into an empty fallback: an empty
 * Catalog for index 0 and an empty list for the rest. Index 0 stays on the caller's dispatcher,
 * while the other branches move to Dispatchers.IO.
 */
package app.media

import androidx.lifecycle.e0_2
import androidx.lifecycle.h0_2
import com.raltetix.myempty.createapk.Channel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

class HomeSectionsLoader(private val switchIndex: Int) {
    suspend operator fun invoke(scope: CoroutineScope): Any? = when (switchIndex) {
        0 -> runCatching {
            coroutineScope(h0_2() as suspend CoroutineScope.() -> Any?)
        }.onFailure { if (it is CancellationException) throw it }.getOrDefault(Catalog(emptyList(), emptyList()))

        1 -> runCatching {
            withContext(Dispatchers.IO, e0_2("Canales ZONATV", 8) as suspend CoroutineScope.() -> Any?)
        }.onFailure { if (it is CancellationException) throw it }.getOrDefault(emptyList<Channel>())

        2 -> runCatching {
            // The session client is created inside runCatching, so a failure to create it also
            // ends in an empty list.
            val client = AppState.createSessionClient()
            withContext(Dispatchers.IO, CategoryLoader(client, null, 1) as suspend CoroutineScope.() -> Any?)
        }.onFailure { if (it is CancellationException) throw it }.getOrDefault(emptyList<Any?>())

        3 -> runCatching {
            withContext(Dispatchers.IO, e0_2("Canales ZONATV", 8) as suspend CoroutineScope.() -> Any?)
        }.onFailure { if (it is CancellationException) throw it }.getOrDefault(emptyList<Channel>())

        else -> runCatching {
            // Every index other than 0 to 3, negatives included, lands here.
            withContext(Dispatchers.IO, e0_2("Eventos", 8) as suspend CoroutineScope.() -> Any?)
        }.onFailure { if (it is CancellationException) throw it }.getOrDefault(emptyList<Channel>())
    }
}
