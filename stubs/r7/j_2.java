// Stand-in for kotlin.collections.CollectionsKt.collectionSizeOrDefault (R8 name r7.j_2).
package r7;

import kotlin.collections.CollectionsKt;

public final class j_2 {
    public static int t0(Iterable items) {
        return CollectionsKt.collectionSizeOrDefault(items, 10);
    }
}
