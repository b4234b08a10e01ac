// Stand-in for com.google.common.collect.ImmutableList (R8 name g6.g0_2): hands each call to the real Guava class.
package g6;

import com.google.common.collect.ImmutableList;
import java.util.List;

public final class g0_2 {
    private g0_2() {}

    /** ImmutableList.of(e) */
    public static <E> List<E> n(E e) {
        return ImmutableList.of(e);
    }
}
