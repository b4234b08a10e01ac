/*
 * The playable stream VideoFetchJob resolves for a video (url, title, author, thumbnail): a
 * StreamSummary.
 */
package app.media;

public final class VideoSource extends StreamSummary {
    public VideoSource(String url, String title, String author, String thumbnail) {
        super(url, title, author, thumbnail);
    }
}
