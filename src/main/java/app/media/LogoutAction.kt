/*
 * Signs the user out. It wipes the app database on the IO dispatcher, ignoring failures, and can
 * also forget the remembered username and password. It then empties the in-memory channel catalog
 * and its cache files. Finally it opens LoginActivity in a fresh task, passing an optional reason,
 * and finishes the current task's activities.
 */
package app.media

import android.content.Intent
import com.raltetix.myempty.createapk.App
import com.raltetix.myempty.createapk.LoginActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LogoutAction(
    private val clearCredentials: Boolean,
    private val activity: Host,
    private val reason: String?
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // A failure while clearing the database is caught, so the rest of the logout still runs.
        runCatching {
            withContext(Dispatchers.IO) {
                App.instance.database.clear()
            }
        }
        if (clearCredentials) {
            App.instance.database.localStore.removeValue("rememberedUsername")
            App.instance.database.localStore.removeValue("rememberedPassword")
        }
        ChannelCatalog.channels = emptyList<Any?>()
        ChannelCatalog.groupCache.clear()
        ChannelCatalog.seriesGroups = emptyList<Any?>()
        ChannelCatalog.groupCache.clear()
        ChannelCatalog.groupCache.clear()
        // Each cache file and its .tmp sibling are both deleted, so neither copy is left for the
        // next start to read.
        listOf(
            "channels_cache.json",
            "channels_cache.json.tmp",
            "show_groups_cache.json",
            "show_groups_cache.json.tmp"
        ).forEach(activity::deleteFile)
        runCatching { App.instance.httpClient.v?.a() }
        activity.startActivity(
            Intent(activity, LoginActivity::class.java).apply {
                if (!reason.isNullOrBlank()) putExtra("login_reason", reason)
                // NEW_TASK with CLEAR_TASK drops the existing back stack, so pressing back from
                // login cannot return to screens from the signed-out session.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
        )
        // finishAffinity also closes the activities below this one in the same task.
        activity.finishAffinity()
    }
}
