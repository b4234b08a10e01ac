/*
 * One YouTube search result of MediaFetchJob (id, title, author, thumbnail, seconds, views): a
 * Video, which the result list shows and plays.
 */
package app.media;

public final class SearchResult extends Video {
    public SearchResult(String id, String title, String author, String thumbnail, int durationSeconds, long views) {
        super(id, title, author, thumbnail, durationSeconds, views);
    }
}
