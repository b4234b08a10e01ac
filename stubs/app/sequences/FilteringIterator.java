// Stand-in for the iterator of kotlin.sequences.FilteringSequence (name app.sequences.FilteringIterator):
// hands each call to the real sequence's iterator.
package app.sequences;

import java.util.Iterator;

public final class FilteringIterator implements Iterator<Object> {
    private final Iterator<Object> real;

    public FilteringIterator(FilteringSequence sequence) {
        this.real = sequence.iterator();
    }

    @Override
    public boolean hasNext() {
        return real.hasNext();
    }

    @Override
    public Object next() {
        return real.next();
    }
}
