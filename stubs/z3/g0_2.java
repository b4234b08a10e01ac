// Stand-in for RecyclerView's ConcatAdapter NestedAdapterWrapper (R8 name z3.g0_2): own code, the library class is package-private. It keeps the wrapped adapter's item count and passes its change notices to the controller (w8.s_2, the NestedAdapterWrapper.Callback role).
package z3;

import androidx.recyclerview.widget.RecyclerView;

public final class g0_2 {
    /** View-type lookup of this wrapper. */
    public final a0.i a;
    /** The wrapped adapter. */
    public final m0_2 c;
    /** Cached item count of the wrapped adapter. */
    public int e;

    public g0_2(m0_2 adapter, final w8.s_2 callback, a9.q_2 viewTypeStorage, y8.a_2 stableIdLookup) {
        this.c = adapter;
        this.a = new a0.i(viewTypeStorage, this);
        this.e = adapter.c();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                e = c.c();
                callback.onChanged(g0_2.this);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                callback.onItemRangeChanged(g0_2.this, positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                callback.onItemRangeChanged(g0_2.this, positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                e += itemCount;
                callback.onItemRangeInserted(g0_2.this, positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                e -= itemCount;
                callback.onItemRangeRemoved(g0_2.this, positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                callback.onItemRangeMoved(g0_2.this, fromPosition, toPosition);
            }

            @Override
            public void onStateRestorationPolicyChanged() {
                callback.onStateRestorationPolicyChanged(g0_2.this);
            }
        });
    }
}
