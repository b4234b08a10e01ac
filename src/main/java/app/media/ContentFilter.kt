/*
 * Hide filter of loaded episodes: an entry whose name and group the session's filter matches is
 * left out.
 */
package app.media

object ContentFilter {
    fun isHidden(name: String, group: String?): Boolean = AppState.matches(name, group ?: "")
}
