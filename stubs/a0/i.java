// Stand-in for RecyclerView's ConcatAdapter WrapperViewTypeLookup (R8 name a0.i): own code, the library class is package-private.
package a0;

import android.util.SparseIntArray;

public final class i {
    /** Local view type to global view type. */
    public final SparseIntArray l = new SparseIntArray(1);
    /** Global view type to local view type. */
    public final SparseIntArray m = new SparseIntArray(1);
    /** The wrapper this lookup belongs to. */
    public final z3.g0_2 n;
    /** The storage that hands out global view types. */
    public final a9.q_2 o;

    public i(a9.q_2 storage, z3.g0_2 wrapper) {
        this.o = storage;
        this.n = wrapper;
    }
}
