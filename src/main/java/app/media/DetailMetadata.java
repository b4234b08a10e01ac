/*
 * Poster/synopsis search for the detail screen, run on the caller's thread (DetailLoadCoroutine
 * calls it on the IO dispatcher). Artwork is searched as a show on the series screen and as a movie
 * otherwise; the synopsis is asked only by the series screen, so it is searched as a show.
 */
package app.media;

public final class DetailMetadata {
    private DetailMetadata() {
    }

    public static ImageResult lazySource(String name, boolean series) {
        return TmdbMetadata.lookupInfo(name, series ? "tv" : "movie");
    }

    public static String synopsis(String name) {
        ImageResult info = TmdbMetadata.lookupInfo(name, "tv");
        return info != null ? info.overview : null;
    }
}
