// Stand-in for Kotlin's compareBy(vararg selectors) comparator (R8-merged lambda in c2): compares by each selector in turn.
package c2;

import java.util.Comparator;

public final class ComparatorChain implements Comparator<Object> {
    public final d8.l_2[] selectors;
    public final int kind;

    public ComparatorChain(d8.l_2[] selectors, int kind) {
        this.selectors = selectors;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int compare(Object a, Object b) {
        return kotlin.comparisons.ComparisonsKt.compareValuesBy(a, b, (kotlin.jvm.functions.Function1[]) selectors);
    }
}
