// Stand-in for kotlin.collections.CollectionsKt statics (R8 name r7.h): hands each call to the real class.
package r7;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

public final class h {
    public static Object A0(List list) {
        return CollectionsKt.first(list);
    }

    public static Object B0(List list) {
        return CollectionsKt.firstOrNull(list);
    }

    public static Object C0(int index, List list) {
        return CollectionsKt.getOrNull(list, index);
    }

    // joinToString$default: the arguments left at their defaults (bits of mask) come as null.
    public static String E0(Iterable items, CharSequence separator, CharSequence prefix, CharSequence postfix,
            Function1 transform, int mask) {
        // Ignores mask, unlike the real joinToString$default: a null prefix or postfix becomes "",
        // but a null separator is passed on instead of becoming ", ".
        return CollectionsKt.joinToString(items, separator, prefix != null ? prefix : "", postfix != null ? postfix : "",
                -1, "...", transform);
    }

    public static List H0(Collection list, Object element) {
        return CollectionsKt.plus(list, element);
    }

    public static List J0(Iterable items, Comparator comparator) {
        return CollectionsKt.sortedWith(items, comparator);
    }

    public static List K0(int n, Iterable items) {
        return CollectionsKt.take(items, n);
    }

    public static Sequence y0(Iterable items) {
        return CollectionsKt.asSequence(items);
    }
}
