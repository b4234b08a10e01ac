// Stand-in for okhttp3.Response (R8 name w8.b0_2): wraps the real, final Response; the R8 fields are read from it.
package w8;

import java.io.Closeable;
import java.util.List;
import java.util.Map;

public class b0_2 implements Closeable {
    public final okhttp3.Response real;
    /** request */
    public final c2.k_2 l;
    /** message */
    public final String n;
    /** code */
    public final int o;
    /** headers */
    public final Headers q;
    /** body, may be null */
    public k4.o_2 r;

    public b0_2(okhttp3.Response real) {
        this.real = real;
        this.l = new c2.k_2(real.request());
        this.n = real.message();
        this.o = real.code();
        this.q = new Headers(real.headers());
        this.r = real.body() == null ? null : new k4.o_2(real.body());
    }

    // isSuccessful
    public boolean f() {
        return real.isSuccessful();
    }

    @Override
    public void close() {
        real.close();
    }

    // header(name)
    public static String c(String name, b0_2 response) {
        return response.real.header(name);
    }

    /** Stand-in for okhttp3.Headers. */
    public static final class Headers {
        public final okhttp3.Headers real;

        public Headers(okhttp3.Headers real) {
            this.real = real;
        }

        // toMultimap
        public Map<String, List<String>> e() {
            return real.toMultimap();
        }
    }
}
