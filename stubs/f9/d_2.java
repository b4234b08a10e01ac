// Stand-in for R8-merged kotlin collections/ranges statics (R8 name f9.d_2): hands each call to kotlin-stdlib.
package f9;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

public final class d_2 {
    public static List N(Object element) {
        return CollectionsKt.listOf(element);
    }

    public static s7.c_2 h(s7.c_2 builder) {
        return builder;
    }

    public static i8.a_2 o0(int from, int to) {
        IntRange range = RangesKt.until(from, to);
        return new i8.a_2(range.getFirst(), range.getLast());
    }

    public static float r(float value, float minimum) {
        return RangesKt.coerceAtLeast(value, minimum);
    }

    public static int s(int value, int minimum, int maximum) {
        return RangesKt.coerceIn(value, minimum, maximum);
    }
}
