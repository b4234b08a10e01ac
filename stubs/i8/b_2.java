// Stand-in for kotlin.ranges.IntProgressionIterator (R8 name i8.b_2): wraps the real iterator and
// keeps its hasNext in the public field n.
package i8;

import java.util.Iterator;

import kotlin.collections.IntIterator;

public final class b_2 implements Iterator<Integer> {
    private final IntIterator real;
    public boolean n;

    public b_2(IntIterator real) {
        this.real = real;
        this.n = real.hasNext();
    }

    public int nextInt() {
        int value = real.nextInt();
        n = real.hasNext();
        return value;
    }

    @Override
    public boolean hasNext() {
        return n;
    }

    @Override
    public Integer next() {
        return nextInt();
    }
}
