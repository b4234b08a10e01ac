// Stand-in for kotlin.collections.CollectionsKt (name collections.CollectionsUtil): hands each call to the real class.
package collections;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import app.sequences.ItemSequence;
import app.sequences.Sequence;
import kotlin.collections.CollectionsKt;

public final class CollectionsUtil {
    public static Sequence asSequence(List list) {
        return new ItemSequence(list);
    }

    public static Object firstOrNull(List list) {
        return CollectionsKt.firstOrNull(list);
    }

    public static Object first(List list) {
        return CollectionsKt.first(list);
    }

    public static List plus(List list, List other) {
        return CollectionsKt.plus((Collection) list, (Iterable) other);
    }

    public static List plusItem(List list, Object element) {
        return CollectionsKt.plus((Collection) list, element);
    }

    public static List sortedCopy(List list, Comparator comparator) {
        return CollectionsKt.sortedWith(list, comparator);
    }

    public static List sortedWith(List list, Comparator comparator) {
        return CollectionsKt.sortedWith(list, comparator);
    }

    public static List takeFirst(int n, List list) {
        return CollectionsKt.take(list, n);
    }

    public static List sorted(List list) {
        return CollectionsKt.sorted((Iterable) list);
    }

    public static List toList(Collection items) {
        return CollectionsKt.toList(items);
    }
}
