// Stand-in for kotlin.text.StringsKt (name text.Strings): hands each call to the real class.
package text;

import kotlin.text.StringsKt;

public class Strings {
    public static CharSequence trim(CharSequence s) {
        return StringsKt.trim(s);
    }

    public static boolean isBlank(CharSequence s) {
        return StringsKt.isBlank(s);
    }
}
