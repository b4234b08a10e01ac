/*
 * Refreshes the home catalog on the IO dispatcher and then updates the activity on the calling
 * context. For action 0, the shared ChannelCatalog list is replaced with the new sections, and
 * channels flagged fromAws are kept after them. Any other action replaces both the channels and
 * the series groups, runs a follow-up task with the catalog, and reports the outcome in a toast.
 * Both paths clear the group cache whenever the lists change and then redraw the activity's
 * current type.
 */
package app.media

import android.widget.Toast
import com.raltetix.myempty.createapk.Channel
import com.raltetix.myempty.createapk.HomeActivity
import com.raltetix.myempty.createapk.vpn.R
import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Recarga el contenido del Home: la acción 0 carga las secciones,
 * cualquier otra recarga el catálogo completo desde la nube.
 */
class RefreshContentJob(
    private val action: Int,
    private val activity: HomeActivity
) {

    // Ejecuta la acción elegida para recargar el Home desde la nube.
    suspend fun run() {
        if (action == 0) loadSections() else reloadContent()
    }

    private suspend fun loadSections() {
        val sections = withContext(Dispatchers.IO) {
            HomeSectionsLoader(1).invoke(this) as List<Channel> + HomeSectionsLoader(4).invoke(this) as List<Channel>
        }
        // Checked after the load because the activity may have finished while it ran; an empty
        // result leaves the current catalog untouched.
        if (activity.isFinishing || activity.isDestroyed || sections.isEmpty()) return
        // Se conservan los canales que vienen de AWS detrás de las secciones nuevas.
        val carousels = (ChannelCatalog.channels as List<Channel>).filter { it.fromAws }
        ChannelCatalog.channels = sections + carousels
        // The cached groups come from the old list, so they are cleared every time the list is
        // replaced.
        ChannelCatalog.groupCache.clear()
        activity.showContent(activity.currentType)
    }

    private suspend fun reloadContent() {
        try {
            val catalog = withContext(Dispatchers.IO) { RefreshJob(1).run() } as Catalog
            // Nothing is replaced when both lists come back empty, so the catalog already on
            // screen stays as it was.
            if (catalog.channels.isEmpty() && catalog.showGroups.isEmpty()) {
                Toast.makeText(
                    activity, "No se encontró contenido en la nube", Toast.LENGTH_LONG
                ).show()
            } else {
                ChannelCatalog.channels = catalog.channels
                ChannelCatalog.groupCache.clear()
                ChannelCatalog.seriesGroups = catalog.showGroups
                ChannelCatalog.groupCache.clear()
                // The follow-up task runs on the IO dispatcher and finishes before the screen is
                // redrawn and the success toast appears.
                withContext(Dispatchers.IO, ApiRequestTask(activity, catalog, null, 0) as suspend CoroutineScope.() -> Any?)
                activity.showContent(activity.currentType)
                Toast.makeText(activity, R.string.home_reload_ok, Toast.LENGTH_SHORT).show()
            }
        } catch (t: Throwable) {
            if (t is CancellationException) throw t
            // Network failures map to the no-internet message, other exceptions map to a message
            // built from the exception, and non-Exception throwables map to fixed text.
            val msg: String = when {
                t is UnknownHostException || t is SocketTimeoutException ||
                    t is ConnectException || t is InterruptedIOException ->
                    activity.getString(R.string.error_no_internet)
                t is Exception -> ChannelHelper.errorMessage(activity, t)
                else -> "No se pudo actualizar el contenido"
            }
            Toast.makeText(activity, msg, Toast.LENGTH_LONG).show()
        } finally {
            // Runs after success, failure and an empty result alike, so the spinner, the dialog
            // and the in-progress flag are always reset.
            activity.binding.swipeRefresh.isRefreshing = false
            activity.reloadDialog?.dismiss()
            activity.reloadDialog = null
            activity.reloading = false
        }
    }
}
