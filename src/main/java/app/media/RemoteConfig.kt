/*
 * Refreshes Firebase Remote Config values behind a mutex, so concurrent callers run one fetch at a
 * time. It also exposes a fixed default web endpoint. fetchWebConfig first checks that a Firebase
 * app exists for the application context. If none exists, it logs this and reports success, so
 * callers keep the default endpoint.
 */
package app.media

import android.util.Log
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.raltetix.myempty.createapk.App
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.tasks.await

object RemoteConfig {
    private val keyTable = intArrayOf(
        0b00101011,
        0b00111110,
        0b00100101,
        0b00101000,
        0b01100101,
        0b01001001,
        0b01000010,
        0b01000101,
        0b01001101,
        0b10110101,
        0b10100111,
        0b10100001,
        0b10100000,
        0b10110000,
        0b10010011,
        0b10011011,
        0b10011101,
        0b10001000,
        0b11110101,
        0b11111000,
        0b11110101,
        0b11100101,
        0b11101101,
        0b11010100,
        0b11011011,
    )

    /** Endpoint web predeterminado. */
    @JvmStatic
    val baseUrl: String
        get() {
            return "https://web.example"
        }

    /**
     * Any exception while preparing services or listing apps becomes false, so a missing or broken
     * Firebase setup counts as not configured instead of being thrown.
     */
    @JvmStatic
    fun isFirebaseReady(): Boolean =
        runCatching {
            val context = App.instance
            AppServices.prepare()
            AppServices.prepare()
            FirebaseApp.getApps(context).isNotEmpty()
        }.getOrDefault(false)

    /**
     * Returns true both when Firebase is absent and when fetchAndActivate completes, whether or
     * not new values were activated. Only a fetch that throws gives false.
     */
    suspend fun fetchWebConfig(): Boolean = configMutex.withLock {
        if (!isFirebaseReady()) {
            Log.i("MegaTV_RC", "Firebase no configurado; se conserva el endpoint web predeterminado")
            return@withLock true
        }
        try {
            val activated = firebaseConfig.fetchAndActivate().await()
            Log.i("MegaTV_RC", "Configuración web actualizada: $activated")
            true
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            Log.e("MegaTV_RC", "No se pudo actualizar la configuración web: ${error.javaClass.simpleName}")
            false
        }
    }

    private val remoteConfig by lazy { FirebaseRemoteConfig.getInstance() }

    @JvmField
    val firebaseConfigLazy = lazy { FirebaseRemoteConfig.getInstance() }

    private val firebaseConfig by firebaseConfigLazy
    /**
     * Shared by every caller of fetchWebConfig. Mutex is not reentrant, so fetchWebConfig must not
     * be called again from inside its own locked block.
     */
    private val configMutex = Mutex()
}
