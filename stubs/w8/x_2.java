// Stand-in for okhttp3.OkHttpClient (R8 name w8.x_2): is a real OkHttpClient; a(request) is newCall, its f() is execute().
package w8;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class x_2 extends okhttp3.OkHttpClient {
    public x_2(w_2 b) {
        super(builder(b));
    }

    protected x_2(okhttp3.OkHttpClient.Builder builder) {
        super(builder);
    }

    private static okhttp3.OkHttpClient.Builder builder(w_2 b) {
        // Only the timeouts, the retry flag and the interceptors carry over from b; every other
        // client setting stays at the OkHttp Builder default.
        okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder()
                .connectTimeout(b.t, TimeUnit.MILLISECONDS)
                .readTimeout(b.u, TimeUnit.MILLISECONDS)
                .writeTimeout(b.v, TimeUnit.MILLISECONDS)
                .callTimeout(b.s, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(b.f);
        for (okhttp3.Interceptor interceptor : b.c) {
            builder.addInterceptor(interceptor);
        }
        return builder;
    }

    // newCall
    public final PendingCall a(c2.k_2 request) {
        return new PendingCall(newCall(request.real));
    }

    /** Stand-in for the okhttp3.Call that a() returns. */
    public static final class PendingCall {
        public final okhttp3.Call real;

        public PendingCall(okhttp3.Call real) {
            this.real = real;
        }

        // execute(); IOException is thrown undeclared
        public b0_2 f() {
            try {
                return new b0_2(real.execute());
            } catch (IOException e) {
                throw PendingCall.<RuntimeException>sneaky(e);
            }
        }

        @SuppressWarnings("unchecked")
        private static <T extends Throwable> T sneaky(Throwable t) throws T {
            throw (T) t;
        }
    }
}
