// Stand-in for kotlin.collections.CollectionsKt addAll/removeAll (R8 name r7.n_2): hands each call to the real class.
package r7;

import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class n_2 {
    public static boolean w0(Iterable elements, Collection destination) {
        return CollectionsKt.addAll(destination, elements);
    }

    public static boolean x0(List list, Function1 predicate) {
        return CollectionsKt.removeAll(list, predicate);
    }
}
