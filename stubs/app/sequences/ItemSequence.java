// Stand-in for the sequence of `Iterable.asSequence()` (name app.sequences.ItemSequence): a Sequence over
// the real kotlin.collections.CollectionsKt.asSequence.
package app.sequences;

import java.util.Iterator;

import kotlin.collections.CollectionsKt;

public final class ItemSequence implements Sequence<Object> {
    private final kotlin.sequences.Sequence<Object> real;

    public ItemSequence(Iterable items) {
        this.real = CollectionsKt.asSequence(items);
    }

    @Override
    public Iterator<Object> iterator() {
        return real.iterator();
    }
}
