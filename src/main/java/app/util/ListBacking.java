/*
 * Initializer of the YouTube screen's lazy value (kind 3): the StreamResolver that every search,
 * song and related-video request of the screen uses, built on the app's shared HTTP client.
 */
package app.util;

import app.media.StreamResolver;

import com.raltetix.myempty.createapk.App;

public final class ListBacking implements d8.a_2 {
    public final int kind;

    public ListBacking(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object b() {
        return new StreamResolver(App.instance.getHttpClient());
    }
}
