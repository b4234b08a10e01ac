// Stand-in for kotlin.text.StringsKt statics (R8 name l8.g_2): hands each call to the real class.
package l8;

import kotlin.text.StringsKt;

public final class g_2 {
    public static boolean H0(CharSequence s) {
        return StringsKt.isBlank(s);
    }

    public static CharSequence S0(CharSequence s) {
        return StringsKt.trim(s);
    }

    public static boolean z0(CharSequence s, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(s, other, ignoreCase);
    }

    /**
     * Always pads with '0', where StringsKt.padStart defaults to a space; no pad character can be
     * passed here.
     */
    public static String J0(int length, String s) {
        return StringsKt.padStart(s, length, '0');
    }

    public static String N0(String s, String delimiter, String missing) {
        return StringsKt.substringAfter(s, delimiter, missing);
    }

    public static String O0(String s, char delimiter, String missing) {
        return StringsKt.substringAfterLast(s, delimiter, missing);
    }

    public static String P0(String s, char delimiter) {
        return StringsKt.substringBefore(s, delimiter, s);
    }

    public static String Q0(String s, char delimiter) {
        return StringsKt.substringBeforeLast(s, delimiter, s);
    }

    public static String R0(int n, String s) {
        return StringsKt.take(s, n);
    }

    public static String T0(String s, char... chars) {
        return StringsKt.trim(s, chars);
    }

    public static String U0(String s, char... chars) {
        return StringsKt.trimEnd(s, chars);
    }
}
