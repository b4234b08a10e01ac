// Stand-in for okhttp3.OkHttpClient (readable name http.HttpClient): a w8.x_2, so a real OkHttpClient.
package http;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HttpClient extends w8.x_2 {
    /** cache */
    public final Cache v;

    public HttpClient(HttpClientBuilder b) {
        super(builder(b));
        v = b.cache;
    }

    /** An OkHttpClient under this name (the player's w8.x_2 for the downloads): itself, or one on the same settings. */
    public static HttpClient of(okhttp3.OkHttpClient client) {
        return client instanceof HttpClient ? (HttpClient) client : new HttpClient(client.newBuilder());
    }

    private HttpClient(okhttp3.OkHttpClient.Builder builder) {
        super(builder);
        // For any client made by of(), v stays null even when the copied client has a cache,
        // whereas OkHttpClient.cache() would return that cache.
        v = null;
    }

    private static okhttp3.OkHttpClient.Builder builder(HttpClientBuilder b) {
        okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder()
                .connectTimeout(b.connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(b.readTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(b.writeTimeout, TimeUnit.MILLISECONDS)
                .callTimeout(b.callTimeout, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(b.retryOnFailure);
        for (okhttp3.Interceptor interceptor : b.interceptors) {
            builder.addInterceptor(interceptor);
        }
        if (b.cookieJar != null) builder.cookieJar(new JarAdapter(b.cookieJar));
        if (b.dispatcher != null) builder.connectionPool(b.dispatcher.real);
        if (b.cache != null) builder.cache(b.cache.real);
        return builder;
    }

    // newCall of a c2.k_2: its execute() gives an http.HttpResponse
    public final Call newCall(c2.k_2 request) {
        return new Call(newCall(request.real));
    }

    /** Stand-in for the okhttp3.Call that newCall(c2.k_2) returns. */
    public static final class Call {
        public final okhttp3.Call real;

        public Call(okhttp3.Call real) {
            this.real = real;
        }

        // IOException is thrown undeclared
        public HttpResponse execute() {
            try {
                return new HttpResponse(real.execute());
            } catch (IOException e) {
                throw HttpClient.<RuntimeException>sneaky(e);
            }
        }
    }

    /** The app's w8.o_2 jar as a real okhttp3.CookieJar. */
    static final class JarAdapter implements okhttp3.CookieJar {
        final w8.o_2 jar;

        JarAdapter(w8.o_2 jar) {
            this.jar = jar;
        }

        @Override
        public void saveFromResponse(okhttp3.HttpUrl url, List<okhttp3.Cookie> cookies) {
            List<w8.n_2> list = new ArrayList<>();
            for (okhttp3.Cookie cookie : cookies) list.add(new w8.n_2(cookie));
            try {
                jar.a(new w8.t_2(url), list);
            } catch (org.json.JSONException e) {
                throw HttpClient.<RuntimeException>sneaky(e);
            }
        }

        @Override
        public List<okhttp3.Cookie> loadForRequest(okhttp3.HttpUrl url) {
            List<okhttp3.Cookie> list = new ArrayList<>();
            try {
                for (Object cookie : jar.b(new w8.t_2(url))) list.add(((w8.n_2) cookie).real);
            } catch (org.json.JSONException e) {
                throw HttpClient.<RuntimeException>sneaky(e);
            }
            return list;
        }
    }

    @SuppressWarnings("unchecked")
    static <T extends Throwable> T sneaky(Throwable t) throws T {
        throw (T) t;
    }
}
