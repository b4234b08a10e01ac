// Stand-in for kotlin.text.StringsKt startsWith/equals (R8 name l8.o_2): hands each call to the real class.
package l8;

import kotlin.text.StringsKt;

public final class o_2 {
    public static boolean y0(String s, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(s, prefix, ignoreCase);
    }

    public static boolean t0(String a, String b) {
        return StringsKt.equals(a, b, true);
    }
}
