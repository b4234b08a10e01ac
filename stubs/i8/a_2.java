// Stand-in for kotlin.ranges.IntRange (R8 name i8.a_2): an IntProgression with step 1.
package i8;

public final class a_2 extends c_2 {
    public a_2(int first, int last) {
        super(first, last, 1);
    }
}
