// Stand-in for kotlin.collections.CollectionsKt.collectionSizeOrDefault (name collections.CollectionUtils).
package collections;

import kotlin.collections.CollectionsKt;

public final class CollectionUtils {
    public static int copyOf(Iterable items) {
        return CollectionsKt.collectionSizeOrDefault(items, 10);
    }

    public static int sizeOrDefault(Iterable items) {
        return CollectionsKt.collectionSizeOrDefault(items, 10);
    }
}
