// Stand-in for kotlin.collections.CollectionsKt.asSequence (name app.collections.CollectionsUtil).
package app.collections;

import java.util.List;

import app.sequences.ItemSequence;

public final class CollectionsUtil {
    public static ItemSequence asSequence(List list) {
        return new ItemSequence(list);
    }
}
