/*
 * HTTP helpers for the backend API. buildRequest forms URLs from RemoteConfig's base URL.
 * fetchCached checks ZonaCatalog's cache before calling network, which returns parsed JSON or
 * null. fetchAsync runs a RemoteBrowseCoroutine through m8.y_2.v.
 */
package app.media;

import org.json.JSONObject;

public final class ApiClient {
    public final w8.x_2 client;

    public ApiClient(w8.x_2 client) {
        this.client = client;
    }

    /**
     * The client argument is not read; the URL is the base URL with the path appended.
     */
    public static final w8.t_2 buildRequest(ApiClient client, String path) {
        RemoteConfig remoteConfig = RemoteConfig.INSTANCE;
        String url = remoteConfig.getBaseUrl() + path;
        w8.s_2 builder = new w8.s_2(0);
        builder.j(null, url);
        return builder.c();
    }

    public static final JSONObject fetchCached(ApiClient client, String endpoint) {
        JSONObject cached = ZonaCatalog.cached(endpoint);
        if (cached != null) {
            return cached;
        }
        // Up to two network attempts.
        int attempt = 0;
        JSONObject result;
        do {
            result = ApiClient.network(client, endpoint);
        } while (result == null && ++attempt < 2);
        // The result is passed to capture even when both attempts returned null.
        ZonaCatalog.capture(result);
        return result;
    }

    public static final JSONObject network(ApiClient client, String endpoint) {
        j4.b_2 requestBuilder = new j4.b_2();
        requestBuilder.s(endpoint);
        requestBuilder.q("Cache-Control", "no-store");
        requestBuilder.p();
        c2.k_2 request = requestBuilder.n();
        Object outcome;
        try {
            w8.b0_2 response = client.client.a(request).f();
            try {
                // Non-success status, a body that is not JSON, or a failed call all end as null.
                if (!response.f()) {
                    outcome = null;
                } else {
                    k4.o_2 body = response.r;
                    String text = body != null ? body.k() : null;
                    outcome = new JSONObject(text == null ? "" : text);
                }
            } catch (Throwable th) {
                f9.l_2.m(response, th);
                throw th;
            }
            response.close();
        } catch (Throwable th) {
            outcome = n9.g_2.r(th);
        }
        return (JSONObject) (!(outcome instanceof q7.f_2) ? outcome : null);
    }

    public final Object fetchAsync(String endpoint, w7.g_2 continuation) {
        t8.e dispatchers = m8.g0_2.a;
        return m8.y_2.v(t8.d_2.n, new RemoteBrowseCoroutine(this, endpoint, null, 0), continuation);
    }
}
