// Stand-in for kotlin.io.CloseableKt (name streams.CloseableUtils): hands the call to the real class.
package streams;

import java.io.Closeable;

import kotlin.io.CloseableKt;

public final class CloseableUtils {
    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }
}
