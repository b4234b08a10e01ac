// Stand-in for kotlin.collections.CollectionsKt statics (R8 name r7.i): hands each call to the real class.
package r7;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class i {
    public static int q0(List list) {
        return CollectionsKt.getLastIndex(list);
    }

    public static <T> List<T> r0(T[] elements) {
        return CollectionsKt.listOf(elements);
    }
}
