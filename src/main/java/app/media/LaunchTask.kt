/*
 * Runs one suspending job for a SessionGuardActivity, picked by index: a non-zero index re-runs
 * the e0_2 block whenever the activity reaches STARTED, and index 0 collects the app-wide lazyMode
 * flow into a SessionWrapper around the activity.
 */
package app.media

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.raltetix.myempty.createapk.App
import kotlinx.coroutines.CoroutineScope

internal class LaunchTask(
    private val index: Int,
    private val owner: SessionGuardActivity,
) {
    suspend fun run() {
        if (index != 0) {
            // Skipped once the activity is destroyed; otherwise repeatOnLifecycle suspends here
            // until destruction.
            if (owner.lifecycle.currentState != Lifecycle.State.DESTROYED) {
                owner.repeatOnLifecycle(
                    Lifecycle.State.STARTED,
                    androidx.lifecycle.e0_2(owner, null, 9) as suspend CoroutineScope.() -> Unit
                )
            }
            return
        }

        // Suspends for as long as the flow is being collected.
        App.instance.lazyMode.collect(SessionEndedCollector(owner))
    }
}
