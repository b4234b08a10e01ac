// Stand-in for kotlin.text.StringsKt.contains (name strings.Strings): hands the call to the real class.
package strings;

import kotlin.text.StringsKt;

public final class Strings {
    public static boolean contains(String s, String other, boolean ignoreCase) {
        return StringsKt.contains(s, other, ignoreCase);
    }
}
