// Stand-in for R8-merged Function1 lambdas (R8 name k8.p_2), picked by kind: 0 `it == null`
// (filterNotNull), 4 Throwable.cause, 5 Throwable.message trimmed, 10/11 video-stream filters
// (not video-only / direct URL).
package k8;

import kotlin.text.StringsKt;
import org.schabi.newpipe.extractor.stream.VideoStream;

public final class p_2 implements d8.l_2<Object, Object> {
    public final int kind;

    public p_2(int kind) {
        this.kind = kind;
    }

    @Override
    public Object a(Object x) {
        switch (kind) {
            case 0:
                return x == null;
            case 4:
                return ((Throwable) x).getCause();
            case 5: {
                String message = ((Throwable) x).getMessage();
                return message != null ? StringsKt.trim((CharSequence) message).toString() : null;
            }
            case 10:
                return !((VideoStream) x).isVideoOnly();
            default:
                return ((VideoStream) x).isUrl();
        }
    }
}
