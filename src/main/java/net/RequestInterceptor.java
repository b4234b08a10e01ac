/*
 * OkHttp interceptor of the player's HTTP client (kind 3): requests that carry no User-Agent or
 * Accept-Language get the ones the app's YouTube requests use.
 */
package net;

import com.raltetix.myempty.createapk.PlayerActivity;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class RequestInterceptor implements Interceptor {
    public static final String USER_AGENT = "Mozilla/5.0 (Linux; Android 11; SmartTV) AppleWebKit/537.36 Chrome/120.0 Safari/537.36";

    public final PlayerActivity activity;
    public final int kind;

    public RequestInterceptor(PlayerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        if (request.header("User-Agent") == null) {
            builder.header("User-Agent", USER_AGENT);
        }
        if (request.header("Accept-Language") == null) {
            builder.header("Accept-Language", "es-ES,es;q=0.9,en;q=0.8");
        }
        return chain.proceed(builder.build());
    }
}
