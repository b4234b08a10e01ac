// Stand-in for kotlin.collections.CollectionsKt (name collections.CollectionsUtil): hands each call to the real class.
package collections;

import java.util.List;

import app.sequences.ItemSequence;
import app.sequences.Sequence;

public final class CollectionsUtil {
    public static Sequence asSequence(List list) {
        return new ItemSequence(list);
    }
}
