/*
 * Releases every device registered to the given credentials on the IO dispatcher. It then returns
 * the result to the LoginActivity, which either retries the login or shows an error.
 */
package app.media

import com.raltetix.myempty.createapk.App
import com.raltetix.myempty.createapk.LoginActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ReleaseDeviceCoroutine(
    private val activity: LoginActivity,
    private val username: String,
    private val password: String
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Fails when the device list cannot be fetched or any device cannot be released.
        val released = withContext(Dispatchers.IO) {
            // A failed fetch gives null and so false. An empty list makes all() true, so having no
            // devices counts as success. all() stops at the first device whose release throws or
            // returns false.
            runCatching { App.instance.database.fetchDevices(username, password) }
                .getOrNull()
                ?.all { device ->
                    runCatching { App.instance.database.releaseDevice(username, password, device.sessionId) }
                        .getOrDefault(false)
                } ?: false
        }
        // The releasing flag and the spinner are cleared on both outcomes, before the result is
        // acted on.
        activity.isReleasingDevice = false
        activity.setLoading(false)
        if (released) activity.attemptLogin()
        else activity.showError("No se pudo liberar el dispositivo anterior")
    }
}
