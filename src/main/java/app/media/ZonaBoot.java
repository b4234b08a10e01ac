/*
 * Produces the two startup lists, pending and results, as a two-element array. It prefers the
 * static lists a and b of l7.i0; if both are empty, it reads kind 1 and kind 2 through b5.a in
 * parallel, with kind 2 on a worker thread and kind 1 on the calling thread. Any failure clears
 * both lists. panel() separately performs a reflective request and returns the body as a string,
 * or null.
 */
package app.media;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Carga las dos listas en caché del arranque; la segunda se lee en un hilo aparte.
 */
public final class ZonaBoot {

    private ZonaBoot() {
    }

    /**
     * Never returns null: index 0 is pending and index 1 is results, and either may be empty.
     */
    public static ArrayList[] lists(Activity a) {
        ArrayList pending = new ArrayList();
        ArrayList results = new ArrayList();
        // warm() always runs before any list is read, whichever branch follows.
        warm(a);
        try {
            Class<?> h = Class.forName("app.media.ChannelCatalog");
            List<?> pendingIds = (List<?>) h.getField("channels").get(null);
            List<?> resultIds = (List<?>) h.getField("seriesGroups").get(null);
            // If either static list is non-empty, both are copied as they are and nothing is read
            // from storage.
            if (!pendingIds.isEmpty() || !resultIds.isEmpty()) {
                pending.addAll(pendingIds);
                results.addAll(resultIds);
                return new ArrayList[]{pending, results};
            }
            final Context ctx = a.getApplicationContext();
            // The one-element array lets the anonymous thread hand its exception back to this
            // thread.
            final Throwable[] err = new Throwable[1];
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        List<?> r = read(ctx, 2);
                        if (r != null) {
                            results.addAll(r);
                        }
                    } catch (Throwable th) {
                        err[0] = th;
                    }
                }
            }, "zona-series-cache");
            t.setPriority(Thread.MAX_PRIORITY);
            t.start();
            List<?> p;
            // join() must come before results or err[0] is read; it both waits for the worker and
            // makes the worker's writes visible here. It also runs when read(ctx, 1) throws, so the
            // worker never adds to results after the catch below has cleared them.
            try {
                p = read(ctx, 1);
            } finally {
                t.join();
            }
            if (p != null) {
                pending.addAll(p);
            }
            if (err[0] != null) {
                // This throw lands in the catch below, so a failure in the worker also discards
                // the pending list that was read successfully.
                throw err[0];
            }
        } catch (Throwable t) {
            Log.e("ZonaBoot", "cache", t);
            pending.clear();
            results.clear();
        }
        return new ArrayList[]{pending, results};
    }

    /**
     * recordExit runs synchronously with its errors ignored, while the guard check starts on its
     * own thread and is neither awaited nor inspected.
     */
    private static void warm(Activity a) {
        final Context ctx = a.getApplicationContext();
        try {
            ZonaSafe.recordExit(ctx);
        } catch (Throwable ignored) {
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Class.forName("app.media.ZonaGuard").getMethod("check", Context.class).invoke(null, ctx);
                } catch (Throwable ignored) {
                }
            }
        }, "zona-guard-warm").start();
    }

    /**
     * Returns null when b() gives something that is not a List.
     */
    private static List<?> read(Context ctx, int kind) throws Exception {
        Class<?> c = Class.forName("app.cache.CacheFileStore");
        Object store = c.getConstructor(Context.class, int.class).newInstance(ctx, kind);
        Object value = c.getMethod("loadCache").invoke(store);
        return value instanceof List ? (List<?>) value : null;
    }

    /**
     * Returns the response body as a string, or null when field r of the connection is null or any
     * step fails. It adds a Cache-Control no-store header, and when body is non-null it sends a
     * POST using field f of apiUrl as the media type.
     */
    public static String panel(String referer, String body) {
        Object connection = null;
        try {
            Object playback = Class.forName("app.media.ChannelHelper").getMethod("getApp").invoke(null);
            Object apiUrl = playback.getClass().getMethod("getDatabase").invoke(playback);
            Class<?> apiClass = Class.forName("app.media.SessionManager2");
            String request = (String) apiClass
                    .getMethod("signValue", apiClass, String.class)
                    .invoke(null, apiUrl, referer);
            Class<?> builderClass = Class.forName("j4.b_2");
            Object builder = builderClass.getConstructor().newInstance();
            builderClass.getMethod("s", String.class).invoke(builder, request);
            builderClass.getMethod("q", String.class, String.class).invoke(builder, "Cache-Control", "no-store");
            if (body != null) {
                Class<?> mediaTypeClass = Class.forName("w8.v_2");
                Object mediaType = apiClass.getField("jsonMediaType").get(apiUrl);
                Object requestBody = Class.forName("w8.b_2")
                        .getMethod("e", String.class, mediaTypeClass)
                        .invoke(null, body, mediaType);
                builderClass.getMethod("r", String.class, Class.forName("w8.z_2")).invoke(builder, "POST", requestBody);
            }
            Object built = builderClass.getMethod("n").invoke(builder);
            Object haus = apiClass.getField("httpClient").get(apiUrl);
            Object call = haus.getClass().getMethod("a", Class.forName("c2.k_2"))
                    .invoke(haus, built);
            connection = call.getClass().getMethod("f").invoke(call);
            Object response = connection.getClass().getField("r").get(connection);
            if (response == null) {
                return null;
            }
            return (String) Class.forName("k4.o_2").getMethod("k").invoke(response);
        } catch (Throwable t) {
            Log.e("ZonaBoot", "panel " + referer, t);
            return null;
        } finally {
            // The connection is closed on every path once it has been obtained, whether or not
            // reading the body succeeded.
            if (connection != null) {
                try {
                    connection.getClass().getMethod("close").invoke(connection);
                } catch (Throwable ignored) {
                }
            }
        }
    }
}
