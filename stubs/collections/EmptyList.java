// Stand-in for kotlin.collections.EmptyList (name collections.EmptyList): points at the real instance.
package collections;

import java.util.List;

public class EmptyList {
    public static final List INSTANCE = kotlin.collections.EmptyList.INSTANCE;
}
