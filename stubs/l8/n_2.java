// Stand-in for kotlin.text.StringsKt number conversions (R8 name l8.n_2): hands each call to the real class.
package l8;

import kotlin.text.StringsKt;

public final class n_2 {
    public static Integer q0(String s) {
        return StringsKt.toIntOrNull(s);
    }

    public static Long r0(String s) {
        return StringsKt.toLongOrNull(s);
    }
}
