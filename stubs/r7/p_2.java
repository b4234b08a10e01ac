// Stand-in for kotlin.collections.EmptyList (R8 name r7.p_2): the real one is final, so own empty list.
package r7;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.RandomAccess;

public final class p_2 extends AbstractList<Object> implements RandomAccess, Serializable {
    public static final p_2 l = new p_2();

    private p_2() {
    }

    @Override
    public Object get(int index) {
        throw new IndexOutOfBoundsException("Empty list doesn't contain element at index " + index + ".");
    }

    @Override
    public int size() {
        return 0;
    }

    @Override
    public String toString() {
        return "[]";
    }
}
