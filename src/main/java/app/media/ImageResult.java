/*
 * What one poster/synopsis search found for a title: a poster URL, a backdrop URL and an overview,
 * each null when the search had none. TmdbMetadata builds it; the detail screen and the poster
 * lookups read its fields.
 */
package app.media;

public final class ImageResult {
    public final String posterUrl;
    public final String backdropUrl;
    public final String overview;

    public ImageResult(String posterUrl, String backdropUrl, String overview) {
        this.posterUrl = posterUrl;
        this.backdropUrl = backdropUrl;
        this.overview = overview;
    }
}
