// Stand-in for kotlin.collections.builders.ListBuilder (`buildList`, R8 name s7.c_2): the real one is final,
// so an ArrayList.
package s7;

import java.util.ArrayList;

public final class c_2<E> extends ArrayList<E> {
    public c_2(int capacity) {
        super(capacity);
    }
}
