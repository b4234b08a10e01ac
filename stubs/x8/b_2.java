// Stand-in for okhttp3.internal.Util (R8 name x8.b_2): hands each call to the real class.
package x8;

import java.util.concurrent.TimeUnit;

public final class b_2 {
    public static int b(long seconds) {
        return okhttp3.internal.Util.checkDuration("timeout", seconds, TimeUnit.SECONDS);
    }

    public static void c(long arrayLength, long offset, long count) {
        okhttp3.internal.Util.checkOffsetAndCount(arrayLength, offset, count);
    }
}
