/*
 * Runs one of two MainActivity startup paths chosen by index: a non-zero index verifies the saved
 * session and then opens the next screen or shows why it cannot, while index 0 fetches content on
 * Dispatchers.IO, caches it in ContentCache, runs the o_2 step on IO and hands over to
 * HomeActivity, turning any failure but cancellation into a toast and a retry button.
 */
package app.media

import android.content.Intent
import android.widget.Toast
import com.raltetix.myempty.createapk.App
import com.raltetix.myempty.createapk.HomeActivity
import com.raltetix.myempty.createapk.MainActivity
import com.raltetix.myempty.createapk.vpn.R
import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class MainLoadTask(
    private val index: Int,
    private val activity: MainActivity,
) {
    suspend fun run() {
        if (index != 0) {
            // A logged-out user gets a Pending status without any network check.
            val status: AuthState = if (!App.instance.sessionManager.isLoggedIn()) {
                Unauthenticated("Inicia sesión para continuar", false)
            } else {
                val sessionManager = App.instance.sessionManager
                withContext(Dispatchers.IO) { sessionManager.checkSession() }
            }
            // Cleared before the status is handled, so every outcome ends the in-progress state.
            activity.sessionCheckInProgress = false
            when (status) {
                SessionLoggedOut.INSTANCE -> {
                    // Only AccessRequester re-reads the login state before proceeding.
                    if (App.instance.sessionManager.isLoggedIn()) {
                        App.instance.onSessionConfirmed()
                        activity.openNextScreen()
                    } else {
                        activity.showPendingAuth("No se pudo verificar la sesión. Intenta de nuevo")
                    }
                }

                is Authenticated -> {
                    App.instance.onSessionConfirmed()
                    activity.openNextScreen()
                }

                is Unauthenticated -> activity.showPendingAuth(status.reason)
            }
            return
        }

        try {
            val content = withContext(Dispatchers.IO) { RefreshJob(3).run() as Catalog }
            activity.setLoadingVisible(false)
            // Both lists empty counts as a failed load: ContentCache is left untouched and only a
            // retry is offered.
            if (content.items.isEmpty() && content.categories.isEmpty()) {
                activity.showRetryButton()
                return
            }
            ContentCache.items = content.items
            ContentCache.lookup.clear()
            ContentCache.categories = content.categories
            ContentCache.lookup.clear()
            withContext(
                Dispatchers.IO,
                androidx.lifecycle.o_2(activity, content, null, 2) as suspend CoroutineScope.() -> Any?
            )
            // HomeActivity starts only after the IO step returns, and finish() takes this activity
            // off the back stack.
            activity.startActivity(Intent(activity, HomeActivity::class.java))
            activity.finish()
        } catch (error: Throwable) {
            if (error is CancellationException) throw error
            handleLoadFailure(error)
        }
    }

    private fun handleLoadFailure(error: Throwable) {
        activity.setLoadingVisible(false)
        // The network types must stay ahead of the general Exception case because they are
        // Exceptions themselves; only non-Exception throwables, such as Errors, get the fixed
        // fallback text.
        val message = when (error) {
            is UnknownHostException,
            is SocketTimeoutException,
            is ConnectException,
            is InterruptedIOException -> activity.getString(R.string.error_no_internet)
            is Exception -> ChannelHelper.errorMessage(activity, error)
            else -> "No se pudo cargar el contenido"
        }
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
        activity.showRetryButton()
    }
}
