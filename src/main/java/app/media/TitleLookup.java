/*
 * Looks up a title through TmdbMetadata.lookupInfo. Kind 0 queries it as tv and returns the
 * overview text. Any other kind queries it as movie and returns the poster URL. Both return null
 * when the lookup finds nothing. f is the entry point: it builds a fresh copy through g bound to
 * the given continuation and runs h on that copy, so each call works on its own instance carrying
 * the same kind and title.
 */
package app.media;

public final class TitleLookup extends w7.g_2 implements d8.p_2 {
    public final int kind;
    public final String title;

    public TitleLookup(int kind, String title, u7.c_2 continuation) {
        super(continuation);
        this.kind = kind;
        this.title = title;
    }

    @Override
    public final Object f(Object coroutineScope, Object continuation) {
        // Both branches do the same thing; the kind only matters later, inside h.
        int kind = this.kind;
        m8.v_2 scope = (m8.v_2) coroutineScope;
        u7.c_2 cont = (u7.c_2) continuation;
        switch (kind) {
            case 0:
                return ((TitleLookup) g(scope, cont)).h(q7.k_2.a);
            default:
                return ((TitleLookup) g(scope, cont)).h(q7.k_2.a);
        }
    }

    @Override
    public final u7.c_2 g(Object obj, u7.c_2 continuation) {
        switch (this.kind) {
            case 0:
                // g maps kind 0 to 0 and every other value to 1, so a copy only ever carries kind
                // 0 or 1.
                return new TitleLookup(0, this.title, continuation);
            default:
                return new TitleLookup(1, this.title, continuation);
        }
    }

    @Override
    public final Object h(Object result) {
        int kind = this.kind;
        String title = this.title;
        switch (kind) {
            case 0: {
                v7.a_2 suspended = v7.a_2.COROUTINE_SUSPENDED;
                n9.g_2.V(result);
                w8.x_2 httpClient = TmdbMetadata.httpClient;
                e8.i.e(title, "title");
                // The second argument picks the category: tv here, movie in the other branch. A
                // null result means no match and makes this branch return null.
                ImageResult info = TmdbMetadata.lookupInfo(title, "tv");
                if (info != null) {
                    return info.overview;
                }
                return null;
            }
            default: {
                v7.a_2 suspended = v7.a_2.COROUTINE_SUSPENDED;
                n9.g_2.V(result);
                w8.x_2 httpClient = TmdbMetadata.httpClient;
                // Same lookup with the movie category, but the poster URL is returned instead of
                // the overview.
                ImageResult movieInfo = TmdbMetadata.lookupInfo(title, "movie");
                if (movieInfo != null) {
                    return movieInfo.posterUrl;
                }
                return null;
            }
        }
    }
}
