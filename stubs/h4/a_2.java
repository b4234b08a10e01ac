// Stand-in for R8-merged kotlin statics (R8 name h4.a_2): compareValues and setOf from kotlin-stdlib.
package h4;

import java.util.Set;

import kotlin.collections.SetsKt;
import kotlin.comparisons.ComparisonsKt;

public final class a_2 {
    public static int s(Comparable a, Comparable b) {
        return ComparisonsKt.compareValues(a, b);
    }

    public static Set r0(Object[] items) {
        return SetsKt.setOf(items);
    }
}
