// Stand-in for RecyclerView's ConcatAdapter IsolatedViewTypeStorage (R8 name a9.q_2): own code, the library class is package-private.
package a9;

import android.util.SparseArray;

public final class q_2 {
    /** Next global view type to hand out. */
    public int l;
    /** Global view type to the z3.g0_2 wrapper that registered it. */
    public final SparseArray<z3.g0_2> m = new SparseArray<>();
}
