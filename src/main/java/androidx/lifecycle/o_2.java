/*
 * The app's own coroutine block (not a lifecycle class; it landed under this package name), its
 * work picked by kind: 2 saves the first loaded catalog (MainLoadTask) to the two cache files
 * that HomeActivity reads back (CacheFileStore 1: channels, 2: series groups). g copies the block
 * for a run, h runs it.
 */
package androidx.lifecycle;

import android.content.Context;

import app.cache.CacheFileStore;
import app.media.Catalog;

public final class o_2 extends w7.g_2 {
    public final int kind;
    public final Object first;
    public final Object second;

    /** Kind 2: (MainActivity, Catalog). */
    public o_2(Object first, Object second, u7.c_2 continuation, int kind) {
        super(continuation);
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final u7.c_2 g(Object value, u7.c_2 continuation) {
        return new o_2(first, second, continuation, kind);
    }

    @Override
    public final Object h(Object result) {
        n9.g_2.V(result);
        Context context = (Context) first;
        Catalog catalog = (Catalog) second;
        // As ApiRequestTask kind 0: a failure saving the channels still lets the groups be saved.
        try {
            new CacheFileStore(context, 1).saveCache(catalog.channels);
        } catch (Throwable th) {
            n9.g_2.r(th);
        }
        try {
            new CacheFileStore(context, 2).saveCache(catalog.showGroups);
        } catch (Throwable th) {
            n9.g_2.r(th);
        }
        return q7.k_2.a;
    }
}
