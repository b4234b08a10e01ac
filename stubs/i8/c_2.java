// Stand-in for kotlin.ranges.IntProgression (R8 name i8.c_2): iterates through the real IntProgression.
package i8;

import java.util.Iterator;

import kotlin.ranges.IntProgression;

public class c_2 implements Iterable<Integer> {
    public final IntProgression real;

    public c_2(int first, int last, int step) {
        this.real = IntProgression.Companion.fromClosedRange(first, last, step);
    }

    @Override
    public Iterator<Integer> iterator() {
        return new b_2(real.iterator());
    }
}
