// Stand-in for an R8 merge (w8.s_2) of okhttp3.HttpUrl.Builder and RecyclerView's package-private ConcatAdapterController.
package w8;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.IdentityHashMap;

public final class s_2 {
    // ---- HttpUrl.Builder ----
    public okhttp3.HttpUrl.Builder real;

    public s_2(int kind) {
        real = new okhttp3.HttpUrl.Builder();
    }

    s_2(okhttp3.HttpUrl.Builder real) {
        this.real = real;
    }

    // parse(base, input); an invalid url throws IllegalArgumentException
    public void j(t_2 base, String input) {
        // With a base, OkHttp's HttpUrl.newBuilder(link) returns null for input it cannot resolve
        // rather than throwing, so on that branch real becomes null instead of an
        // IllegalArgumentException being raised.
        real = base == null ? okhttp3.HttpUrl.get(input).newBuilder() : base.real.newBuilder(input);
    }

    // addQueryParameter
    public void a(String name, String value) {
        real.addQueryParameter(name, value);
    }

    // build
    public t_2 c() {
        return new t_2(real.build());
    }

    // ---- ConcatAdapterController ----
    /** attached RecyclerViews */
    public ArrayList<WeakReference<RecyclerView>> b;
    /** wrappers, one per sub adapter */
    public ArrayList<z3.g0_2> c;
    /** stable id mode; 1 = NO_STABLE_IDS */
    public int d;
    /** the owning concat adapter */
    public z3.m0_2 e;
    public a9.q_2 f;
    /** holder to the wrapper that bound it */
    public IdentityHashMap<RecyclerView.ViewHolder, z3.g0_2> g;
    /** reusable WrapperAndLocalPosition */
    public l.a_2 h;
    public w0.a_2 i_2;

    /**
     * Unlike RecyclerView's controller, which takes a ConcatAdapter.Config, this one always uses
     * stable id mode NO_STABLE_IDS with a NoStableIdStorage, whatever the owner.
     */
    public s_2(z3.m0_2 owner) {
        b = new ArrayList<>();
        c = new ArrayList<>();
        d = 1;
        e = owner;
        f = new a9.q_2();
        g = new IdentityHashMap<>();
        h = new l.a_2();
        i_2 = new w0.a_2();
    }

    // countItemsBefore
    public int e(z3.g0_2 wrapper) {
        int offset = 0;
        for (z3.g0_2 item : c) {
            if (item == wrapper) break;
            offset += item.e;
        }
        return offset;
    }

    // findWrapperAndLocalPosition
    public l.a_2 g(int globalPosition) {
        l.a_2 result;
        if (h.b) {
            result = new l.a_2();
        } else {
            h.b = true;
            result = h;
        }
        int localPosition = globalPosition;
        for (z3.g0_2 wrapper : c) {
            if (wrapper.e > localPosition) {
                result.c = wrapper;
                result.a = localPosition;
                break;
            }
            localPosition -= wrapper.e;
        }
        if (result.c == null) {
            throw new IllegalArgumentException("Cannot find wrapper for " + globalPosition);
        }
        return result;
    }

    // getWrapper
    public z3.g0_2 h(z3.j1_2 holder) {
        z3.g0_2 wrapper = g.get(holder);
        if (wrapper == null) {
            throw new IllegalStateException("Cannot find wrapper for " + holder + ", seems like it is not bound by this adapter: " + this);
        }
        return wrapper;
    }

    // calculateAndUpdateStateRestorationPolicy
    public void d() {
        RecyclerView.Adapter.StateRestorationPolicy policy = RecyclerView.Adapter.StateRestorationPolicy.ALLOW;
        for (z3.g0_2 wrapper : c) {
            RecyclerView.Adapter.StateRestorationPolicy p = wrapper.c.getStateRestorationPolicy();
            if (p == RecyclerView.Adapter.StateRestorationPolicy.PREVENT
                    || (p == RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY && wrapper.e == 0)) {
                policy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT;
                break;
            }
        }
        if (policy != e.getStateRestorationPolicy()) {
            e.setStateRestorationPolicy(policy);
        }
    }

    // NestedAdapterWrapper.Callback
    public void onChanged(z3.g0_2 wrapper) {
        e.notifyDataSetChanged();
        d();
    }

    public void onItemRangeChanged(z3.g0_2 wrapper, int positionStart, int itemCount) {
        e.notifyItemRangeChanged(positionStart + e(wrapper), itemCount);
    }

    public void onItemRangeChanged(z3.g0_2 wrapper, int positionStart, int itemCount, Object payload) {
        e.notifyItemRangeChanged(positionStart + e(wrapper), itemCount, payload);
    }

    public void onItemRangeInserted(z3.g0_2 wrapper, int positionStart, int itemCount) {
        e.notifyItemRangeInserted(positionStart + e(wrapper), itemCount);
    }

    public void onItemRangeRemoved(z3.g0_2 wrapper, int positionStart, int itemCount) {
        e.notifyItemRangeRemoved(positionStart + e(wrapper), itemCount);
    }

    public void onItemRangeMoved(z3.g0_2 wrapper, int fromPosition, int toPosition) {
        int offset = e(wrapper);
        e.notifyItemMoved(fromPosition + offset, toPosition + offset);
    }

    public void onStateRestorationPolicyChanged(z3.g0_2 wrapper) {
        d();
    }
}
