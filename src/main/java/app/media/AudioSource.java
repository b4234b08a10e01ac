/*
 * The audio track MediaFetchJob resolves for a video (url, title, author): an AudioDownload, which
 * ZonaSong and the MP3 download read.
 */
package app.media;

public final class AudioSource extends AudioDownload {
    public AudioSource(String url, String title, String author) {
        super(url, title, author);
    }
}
