/*
 * Holds process-wide media state. The companion keeps an IPTV config read from the app database
 * and caches it for ten minutes, rewrites stream URLs onto that config's edge server, and runs
 * NewPipe setup only once. Each instance holds one player session, and its methods lock on that
 * instance. clearSession resets all of those session fields together. The three preset instances
 * each have their own session but share the companion's cache, client and init flag.
 */
package app.media

import android.net.Uri
import androidx.media3.exoplayer.ExoPlayer
import com.raltetix.myempty.createapk.App
import java.net.URL
import org.schabi.newpipe.extractor.NewPipe

class AppState {

    companion object {
        @Volatile
        private var initialized = false
        @Volatile
        var client: w8.x_2? = null
        @Volatile
        private var cachedResult: IptvConfig? = null
        @Volatile
        private var cachedAt = 0L
        /**
         * Ten minutes in milliseconds: 10 * 60 * 1000 = 600000.
         */
        private const val CACHE_TTL = 10 * 60 * 1000L

        // Returns the cached config while it is fresh; on a failed fetch the last known config is kept.
        suspend fun fetchChannel(): IptvConfig? {
            val now = System.currentTimeMillis()
            // A config cached at time t is served until now reaches t + 600000; after that a new
            // database read is attempted.
            cachedResult?.let { cached ->
                if (now - cachedAt < CACHE_TTL) return cached
            }
            // Any exception from the database read becomes null here, so the cache and its
            // timestamp are only updated after a successful, non-null read.
            val result = runCatching {
                App.instance.database.getIptvChannel()
            }.getOrNull()
            if (result != null) {
                cachedResult = result
                cachedAt = now
            }
            return result ?: cachedResult
        }

        fun createSessionClient(): ApiClient {
            val client = App.instance.httpClient
            return ApiClient(client)
        }

        // Routes the stream through the configured edge server; falls back to the original URL.
        fun resolveStreamUrl(
            rawUrl: String,
            channelId: String,
            cfg: IptvConfig?
        ): String {
            // With no config, or with no edgeUrl below, the raw URL comes back unchanged.
            cfg ?: return rawUrl

            val token = cfg.edgeToken

            // Everything after the last slash of the edge URL is dropped; only its scheme and
            // authority are used further down.
            val streamIp = cfg.edgeUrl
                ?.substringBeforeLast('/')
                ?: return rawUrl

            // A parse failure and a null path both become an empty string, which the blank check
            // then treats as a reason to keep the raw URL.
            val currentPath = runCatching {
                Uri.parse(rawUrl).encodedPath
            }.getOrNull().orEmpty()

            if (currentPath.isBlank()) return rawUrl

            val finalStreamUrl = runCatching {
                val ipUri = Uri.parse(streamIp)

                // Only http and https edges are accepted; any other scheme, or an empty authority,
                // makes this block yield null so the raw URL is returned.
                val scheme = ipUri.scheme
                    ?.takeIf { it == "http" || it == "https" }
                    ?: return@runCatching null

                val hostAndPort = ipUri.encodedAuthority
                    ?.takeIf { it.isNotBlank() }
                    ?: return@runCatching null

                val streamBase = "$scheme://$hostAndPort"

                // Paths under /live/ (matched case-insensitively) keep their path and move to the
                // edge host. Other .m3u8 playlists are wrapped in an /ext/ path only when a
                // non-blank token exists. Every other path yields null and falls back to the raw
                // URL.
                when {
                    currentPath.startsWith("/live/", true) -> {
                        streamBase + currentPath
                    }

                    currentPath.endsWith(".m3u8", true) && !token.isNullOrBlank() -> {
                        // The channel id's 32-bit hash is read as unsigned and written in base 36,
                        // so a hash of -1 becomes 4294967295, which is "1z141z3".
                        val chan = channelId.hashCode().toLong().and(0xFFFFFFFFL).toString(36)
                        // The original URL and the token are percent-encoded so that their own ?
                        // and & characters cannot split the query string.
                        val encodedUrl = Uri.encode(rawUrl)
                        val encodedToken = Uri.encode(token)

                        "$streamBase/ext/ch$chan/stream.m3u8?src=$encodedUrl&token=$encodedToken"
                    }
                    else -> null
                }
            }.getOrNull() ?: return rawUrl

            // The built string must also parse as a java.net.URL; otherwise the raw URL is used.
            val parsedAsUrl = runCatching {
                URL(finalStreamUrl)
            }.isSuccess

            if (!parsedAsUrl) return rawUrl

            return finalStreamUrl
        }
        @JvmStatic
        fun isAdultContent(name: String?): Boolean {
            // A null name counts as empty and gives false; lowercasing makes each substring test
            // case-insensitive.
            val t = (name ?: "").lowercase()
            return t.contains("adult") || t.contains("adulto") || t.contains("xxx") ||
                    t.contains("+18") || t.contains("18+") || t.contains("porn") || t.contains("erotic")
        }

        fun matches(a: String, b: String): Boolean {
            return false
        }

        val defaultInstance = AppState()
        val secondaryInstance = AppState()
        val tertiaryInstance = AppState()
    }

    /**
     * Only one player is tracked per instance; isActiveSession needs both this exact object and
     * sessionActive set to true.
     */
    var currentSession: t1.z_2? = null
    var sessionActive = false
    var fallbackA: PlayerAction? = null
    var fallbackB: PlayerAction? = null
    var sessionListener: ActionCallback? = null

    // NewPipe is initialised once; the client reference is always updated.
    fun initialize(client: w8.x_2) {
        AppState.client = client
        // The unlocked check skips the lock after setup. The second check inside the lock keeps
        // NewPipe.init from running twice when the first calls race, even on different instances.
        if (initialized) return
        synchronized(AppState) {
            AppState.client = client
            if (!initialized) {
                NewPipe.init(NewPipeDownloader())
                initialized = true
            }
        }
    }

    @Synchronized
    fun isActiveSession(player: ExoPlayer?): Boolean =
        player != null && currentSession === player && sessionActive

    @Synchronized
    fun isAuthenticated(): Boolean = currentSession?.isPlaying ?: false

    @Synchronized
    fun getAccountName(): String =
        currentSession?.currentMediaItem
            ?.mediaMetadata
            ?.title
            ?.toString()
            ?.ifBlank { null }
            ?: "YouTube Premium"

    @Synchronized
    fun clearSession() {
        // Errors from release are swallowed, so every field below is always reset.
        currentSession?.runCatching { release() }
        currentSession = null
        sessionActive = false
        fallbackA = null
        fallbackB = null
        sessionListener = null
    }
}
