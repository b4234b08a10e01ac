/*
 * Builds a HomeItem.SeriesGroup that wraps a LazyShowSource for a WebFolder whose path starts with
 * ext/show/ or srcshow/; any other folder gets null.
 */
package app.media;

import com.raltetix.myempty.createapk.ContentType;
import com.raltetix.myempty.createapk.HomeItem;

public final class ZonaSeries {
    public static HomeItem.SeriesGroup create(WebFolder f, String category, ContentType type, boolean adult) {
        // solo carpetas de series
        if (!f.path.startsWith("ext/show/") && !f.path.startsWith("srcshow/")) return null;
        LazyShowSource source = new LazyShowSource(f.path, category, type, adult);
        return new HomeItem.SeriesGroup(f.name, f.cover, category, (java.util.List) r7.p_2.l, null, 0L, true, adult, source, null);
    }
}
