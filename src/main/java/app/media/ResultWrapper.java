/*
 * One entry of TmdbMetadata's cache: the wrapper marks a title as searched, and result is what the
 * search found, null for a miss or a failure.
 */
package app.media;

public final class ResultWrapper {
    public final ImageResult result;

    public ResultWrapper(ImageResult result) {
        this.result = result;
    }
}
