// Stand-in for okhttp3.OkHttpClient.Builder (R8 name w8.w_2): its R8 fields, with the library defaults; w8.x_2 builds from them.
package w8;

import java.util.ArrayList;
import java.util.List;

public final class w_2 {
    /** interceptors */
    public final List<okhttp3.Interceptor> c = new ArrayList<>();
    /** retryOnConnectionFailure */
    public boolean f = true;
    /** callTimeout, ms */
    public int s;
    /** connectTimeout, ms */
    public int t = 10000;
    /** readTimeout, ms */
    public int u = 10000;
    /** writeTimeout, ms */
    public int v = 10000;
}
