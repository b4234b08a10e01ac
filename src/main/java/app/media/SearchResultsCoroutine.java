/*
 * The coroutine body of a YouTube search started from a search field, picked by mode: 0 the player
 * screen's search (fetchSearchResults), any other value the YouTube screen's (search). Both wait
 * delayMs first and are in SearchResults.kt.
 */
package app.media;

import com.raltetix.myempty.createapk.PlayerActivity;
import com.raltetix.myempty.createapk.YoutubeActivity;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class SearchResultsCoroutine implements Function2<Object, Object, Object> {
    public final long delayMs;
    public final Object activity;
    public final String query;
    public final int mode;

    public SearchResultsCoroutine(long delayMs, Object activity, String query, Continuation completion, int mode) {
        this.delayMs = delayMs;
        this.activity = activity;
        this.query = query;
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        if (this.mode == 0) {
            return SearchResultsKt.fetchSearchResults((PlayerActivity) this.activity, this.query, this.delayMs, (Continuation) continuation);
        }
        return SearchResultsKt.search((YoutubeActivity) this.activity, this.query, this.delayMs, (Continuation) continuation);
    }
}
