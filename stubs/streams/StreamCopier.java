// Stand-in for kotlin.io.ByteStreamsKt.copyTo (name streams.StreamCopier): hands the call to the real class.
package streams;

import java.io.InputStream;
import java.io.OutputStream;

import kotlin.io.ByteStreamsKt;

public final class StreamCopier {
    public static long copy(InputStream in, OutputStream out) {
        return ByteStreamsKt.copyTo(in, out, 8192);
    }
}
