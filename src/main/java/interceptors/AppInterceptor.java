/*
 * The interceptor every request of the app's shared client passes (NetworkModuleFactory, kind 2).
 * What it added is not in the first commit; the backend calls set their own headers, so it hands
 * each request on unchanged.
 */
package interceptors;

import com.raltetix.myempty.createapk.App;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class AppInterceptor implements Interceptor {
    public final App app;
    public final int kind;

    public AppInterceptor(App app, int kind) {
        this.app = app;
        this.kind = kind;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
