/*
 * One adapter class with three roles fixed by the constructor. Mode 0 binds HomeStat cards, mode 1
 * shows one header row whose horizontal RecyclerView gets a mode-0 adapter, and mode 2 joins
 * several sub adapters into one sequence. In mode 2, data holds a w8.s_2 whose c list keeps one
 * wrapper per sub adapter, whose b list weakly references attached RecyclerViews, and whose g map
 * records the wrapper that bound each holder. e renumbers each sub adapter's local view types into
 * global ones so that l can send creation back to the owner. A holder must be bound through k
 * before b, n or q use it.
 */
package app.media;

import android.graphics.Color;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.raltetix.myempty.createapk.vpn.R;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;

// Stats list (mode 0), home header (mode 1) or a concatenation of sub adapters (mode 2).
public final class MultiTypeAdapter extends z3.m0_2 {
    /**
     * Final and set once by the constructor. Every override switches on it, and modes without a
     * case fall through to the superclass or do nothing.
     */
    public final int mode;
    /**
     * Holds a HomeStat list in mode 0, the list handed to the inner adapter in mode 1, and the
     * w8.s_2 in mode 2; each branch casts it to what its mode expects.
     */
    public Object data;

    /**
     * The no-argument form is mode 1, whose c() is always 1.
     */
    public MultiTypeAdapter() {
        super();
        mode = 1;
    }

    @Override
    public int b(z3.m0_2 adapter, z3.j1_2 viewHolder, int position) {
        // Mode 2 takes the wrapper recorded for the holder in k, subtracts controller.e(wrapper)
        // and asks the wrapped adapter with that local position. For example, global 7 with
        // controller.e giving 5 becomes 2. A holder with no entry yields -1.
        switch (mode) {
            case 2: {
                w8.s_2 controller = (w8.s_2) this.data;
                z3.g0_2 wrapper = (z3.g0_2) ((IdentityHashMap) controller.g).get(viewHolder);
                int result;
                if (wrapper == null) {
                    result = -1;
                } else {
                    z3.m0_2 wrapped = wrapper.c;
                    int localPosition = position - controller.e(wrapper);
                    int itemCount = wrapped.c();
                    // A local position outside 0 to itemCount-1 throws instead of being passed to
                    // the sub adapter; for example, local 4 against size 4 throws.
                    if (localPosition < 0 || localPosition >= itemCount) {
                        throw new IllegalStateException("Detected inconsistent adapter updates. The local position of the view holder maps to "
                                + localPosition + " which is out of bounds for the adapter with size " + itemCount
                                + ".Make sure to immediately call notify methods in your adapter when you change the backing dataviewHolder:"
                                + viewHolder + "adapter:" + adapter);
                    }
                    result = wrapped.b(adapter, viewHolder, localPosition);
                }
                return result;
            }
            default:
                return super.b(adapter, viewHolder, position);
        }
    }

    @Override
    public final int c() {
        switch (mode) {
            case 0:
                return ((List) data).size();
            case 1:
                return 1;
            default: {
                // Mode 2 sums each wrapper's e field, so wrappers holding 3 and 4 give 7.
                int count = 0;
                for (z3.g0_2 wrapper : (ArrayList<z3.g0_2>) ((w8.s_2) data).c) {
                    count += wrapper.e;
                }
                return count;
            }
        }
    }

    @Override
    public long d(int index) {
        switch (this.mode) {
            case 2: {
                w8.s_2 controller = (w8.s_2) this.data;
                l.a_2 position = controller.g(index);
                z3.g0_2 wrapper = (z3.g0_2) position.c;
                int localPosition = position.a;
                wrapper.c.d(localPosition);
                // Once used, the position object from controller.g is cleared (b false, c null, a
                // -1) and put in controller.h; e and k end every lookup the same way.
                position.b = false;
                position.c = null;
                position.a = -1;
                controller.h = position;
                return -1L;
            }
            default:
                return super.d(index);
        }
    }

    @Override
    public int e(int index) {
        switch (mode) {
            case 2: {
                w8.s_2 controller = (w8.s_2) this.data;
                l.a_2 position = controller.g(index);
                z3.g0_2 wrapper = (z3.g0_2) position.c;
                int localPosition = position.a;
                a0.i typeLookup = wrapper.a;
                int localType = wrapper.c.e(localPosition);
                SparseIntArray localToGlobal = (SparseIntArray) typeLookup.l;
                // A local type met for the first time gets the next number from typeStorage.l and
                // is recorded three ways: local to global in l, global to local in m, and global
                // to owning wrapper in typeStorage.m. For example, with l at 3, local type 0
                // becomes global 3 and l moves to 4; a repeat call finds 3 and returns it.
                int indexOfKey = localToGlobal.indexOfKey(localType);
                int globalType;
                if (indexOfKey > -1) {
                    globalType = localToGlobal.valueAt(indexOfKey);
                } else {
                    // Register a new global view type for this local type
                    a9.q_2 typeStorage = (a9.q_2) typeLookup.o;
                    z3.g0_2 owner = (z3.g0_2) typeLookup.n;
                    globalType = typeStorage.l;
                    typeStorage.l = globalType + 1;
                    ((SparseArray) typeStorage.m).put(globalType, owner);
                    localToGlobal.put(localType, globalType);
                    ((SparseIntArray) typeLookup.m).put(globalType, localType);
                }
                position.b = false;
                position.c = null;
                position.a = -1;
                controller.h = position;
                return globalType;
            }
            default:
                return super.e(index);
        }
    }

    @Override
    public void j(RecyclerView recyclerView) {
        switch (mode) {
            case 2: {
                w8.s_2 controller = (w8.s_2) this.data;
                ArrayList attached = (ArrayList) controller.b;
                // A RecyclerView already in b returns at once, so sub adapters are attached only
                // once. Otherwise the view is kept by weak reference and passed to every wrapped
                // adapter.
                for (WeakReference reference : (ArrayList<WeakReference>) attached) {
                    if (reference.get() == recyclerView) {
                        return;
                    }
                }
                attached.add(new WeakReference(recyclerView));
                for (z3.g0_2 wrapper : (ArrayList<z3.g0_2>) controller.c) {
                    wrapper.c.j(recyclerView);
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void k(z3.j1_2 viewHolder, int position) {
        switch (mode) {
            case 0: {
                MaterialCardViewHolder holder = (MaterialCardViewHolder) viewHolder;
                HomeStat homeStat = (HomeStat) ((List) this.data).get(position);
                // The stroke comes from Color.parseColor on homeStat.color, which throws
                // IllegalArgumentException for a string it cannot parse.
                a2.q_2 binding = holder.binding;
                ((TextView) binding.n).setText(String.valueOf(homeStat.value));
                ((TextView) binding.m).setText(homeStat.label);
                ((MaterialCardView) binding.l_3).setStrokeColor(Color.parseColor(homeStat.colorHex));
                return;
            }
            // Each bind builds a fresh mode-0 adapter over the same data list object for the inner
            // RecyclerView.
            case 1:
                ((RecyclerView) ((LinearLayoutViewHolder) viewHolder).binding.n).setAdapter(new MultiTypeAdapter((List) this.data));
                return;
            default: {
                w8.s_2 controller = (w8.s_2) this.data;
                // The holder is mapped to its wrapper before delegating, because b, n and q later
                // find the owner through that entry, and n and q throw without it.
                l.a_2 wrapperPosition = controller.g(position);
                ((IdentityHashMap) controller.g).put(viewHolder, (z3.g0_2) wrapperPosition.c);
                z3.g0_2 wrapper = (z3.g0_2) wrapperPosition.c;
                int localPosition = wrapperPosition.a;
                wrapper.c.a(viewHolder, localPosition);
                wrapperPosition.b = false;
                wrapperPosition.c = null;
                wrapperPosition.a = -1;
                controller.h = wrapperPosition;
                return;
            }
        }
    }

    @Override
    public final z3.j1_2 l(ViewGroup group, int viewType) {
        switch (mode) {
            case 0: {
                View view = LayoutInflater.from(group.getContext()).inflate(R.layout.item_stat_card, group, false);
                // missingId tracks which lookup is pending, label then value, so the
                // NullPointerException names the view the layout lacks. The root is inflated
                // without attaching to group.
                int missingId = R.id.tvStatLabel;
                TextView labelView = (TextView) n9.g_2.t(view, R.id.tvStatLabel);
                if (labelView != null) {
                    missingId = R.id.tvStatValue;
                    TextView valueView = (TextView) n9.g_2.t(view, R.id.tvStatValue);
                    if (valueView != null) {
                        // The inflated root is cast straight to MaterialCardView, so the layout's
                        // root must be one.
                        MaterialCardView cardView = (MaterialCardView) view;
                        forms.ItemBinding binding = new forms.ItemBinding(cardView, labelView, valueView);
                        return new MaterialCardViewHolder(binding);
                    }
                }
                String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
                throw new NullPointerException(message);
            }
            case 1: {
                View view = LayoutInflater.from(group.getContext()).inflate(R.layout.item_home_header, group, false);
                RecyclerView statsView = (RecyclerView) n9.g_2.t(view, R.id.rvStats);
                if (statsView == null) {
                    String message = "Missing required view with ID: "
                            .concat(view.getResources().getResourceName(R.id.rvStats));
                    throw new NullPointerException(message);
                }
                LinearLayout layout = (LinearLayout) view;
                android.support.v4.media.session.r_2 binding = new android.support.v4.media.session.r_2(layout, 19,
                        statsView);
                // Orientation 0 makes the stats list scroll horizontally, without reversal.
                statsView.setLayoutManager(new LinearLayoutManager(group.getContext(), 0, false));
                return new LinearLayoutViewHolder(binding);
            }
            default: {
                // Mode 2 finds the wrapper that registered this global type in e; a type never
                // handed out there throws IllegalArgumentException.
                z3.g0_2 wrapper = (z3.g0_2) ((SparseArray) ((a9.q_2) ((w8.s_2) data).f).m).get(viewType);
                if (wrapper == null) {
                    String message = a1.a_2.h(viewType, "Cannot find the wrapper for global view type ");
                    throw new IllegalArgumentException(message);
                }
                a0.i typeLookup = wrapper.a;
                SparseIntArray globalToLocal = (SparseIntArray) typeLookup.m;
                int indexOfKey = globalToLocal.indexOfKey(viewType);
                if (indexOfKey < 0) {
                    String message = a1.a_2.o(viewType, "requested global type ", " does not belong to the adapter:")
                            .append(((z3.g0_2) typeLookup.n).c).toString();
                    throw new IllegalStateException(message);
                }
                // The global type is translated back to the sub adapter's own local type before
                // asking that adapter to create the holder.
                int localType = globalToLocal.valueAt(indexOfKey);
                return wrapper.c.l(group, localType);
            }
        }
    }

    @Override
    public void m(RecyclerView recyclerView) {
        switch (mode) {
            case 2: {
                w8.s_2 controller = (w8.s_2) this.data;
                ArrayList attached = (ArrayList) controller.b;
                // Walks b from the end so that removals don't shift entries not yet checked. It
                // drops cleared references on the way and stops after this RecyclerView; every
                // wrapped adapter is still told, whether the view was found or not.
                for (int i = attached.size() - 1; i >= 0; i--) {
                    Reference reference = (WeakReference) attached.get(i);
                    if (reference.get() == null) {
                        attached.remove(i);
                    } else if (reference.get() == recyclerView) {
                        attached.remove(i);
                        break;
                    }
                }
                for (z3.g0_2 wrapper : (ArrayList<z3.g0_2>) controller.c) {
                    wrapper.c.m(recyclerView);
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public boolean n(z3.j1_2 viewHolder) {
        switch (mode) {
            case 2: {
                w8.s_2 controller = (w8.s_2) this.data;
                IdentityHashMap bound = (IdentityHashMap) controller.g;
                z3.g0_2 wrapper = (z3.g0_2) bound.get(viewHolder);
                if (wrapper == null) {
                    throw new IllegalStateException("Cannot find wrapper for " + viewHolder
                            + ", seems like it is not bound by this adapter: " + controller);
                }
                // The wrapped adapter's answer is returned after the holder's entry is dropped, so
                // another n or q for the same holder throws until k binds it again.
                boolean result = wrapper.c.n(viewHolder);
                bound.remove(viewHolder);
                return result;
            }
            default:
                return super.n(viewHolder);
        }
    }

    @Override
    public void o(z3.j1_2 viewHolder) {
        switch (mode) {
            // Mode 2 routes the holder to its owning sub adapter through controller.h(viewHolder);
            // p below does the same, and other modes ignore both calls.
            case 2:
                ((w8.s_2) data).h(viewHolder).c.o(viewHolder);
                return;
            default:
                return;
        }
    }

    @Override
    public void p(z3.j1_2 viewHolder) {
        switch (mode) {
            case 2:
                ((w8.s_2) data).h(viewHolder).c.p(viewHolder);
                return;
            default:
                return;
        }
    }

    @Override
    public void q(z3.j1_2 viewHolder) {
        switch (mode) {
            case 2: {
                w8.s_2 controller = (w8.s_2) this.data;
                IdentityHashMap bound = (IdentityHashMap) controller.g;
                z3.g0_2 wrapper = (z3.g0_2) bound.get(viewHolder);
                if (wrapper == null) {
                    throw new IllegalStateException("Cannot find wrapper for " + viewHolder
                            + ", seems like it is not bound by this adapter: " + controller);
                }
                // Uses the same lookup and removal as n, but returns no value.
                wrapper.c.q(viewHolder);
                bound.remove(viewHolder);
                return;
            }
            default:
                return;
        }
    }

    public MultiTypeAdapter(List data) {
        super();
        mode = 0;
        // Keeps the caller's list object itself rather than a copy.
        this.data = data;
    }

    public MultiTypeAdapter(z3.m0_2[] adapters) {
        super();
        mode = 2;
        List list = Arrays.asList(adapters);
        this.data = new w8.s_2(this);
        Iterator iterator = list.iterator();
        int index;
        while (true) {
            boolean hasNext = iterator.hasNext();
            // index is reset to 0 before each hasNext check, so it is 0 whenever the loop ends.
            index = 0;
            if (!hasNext) {
                break;
            }
            z3.m0_2 adapter = (z3.m0_2) iterator.next();
            w8.s_2 controller = (w8.s_2) this.data;
            ArrayList wrappers = (ArrayList) controller.c;
            int size = wrappers.size();
            if (size < 0 || size > wrappers.size()) {
                throw new IndexOutOfBoundsException("Index must be between 0 and " + wrappers.size() + ". Given:" + size);
            }
            // When controller.d is not 1, f9.l_2.g gets the message and the adapter's b flag. When
            // d equals 1, a set b flag only logs a warning.
            if (controller.d != 1) {
                f9.l_2.g("All sub adapters must have stable ids when stable id mode is ISOLATED_STABLE_IDS or SHARED_STABLE_IDS",
                        adapter.b);
            } else if (adapter.b) {
                Log.w("ConcatAdapter",
                        "Stable ids in the adapter will be ignored as the ConcatAdapter is configured not to have stable ids");
            }
            // Skip adapters that are already wrapped
            int wrapperCount = wrappers.size();
            // Identity search over the wrappers; index ends at the match or at -1.
            while (true) {
                if (index >= wrapperCount) {
                    index = -1;
                    break;
                }
                if (((z3.g0_2) wrappers.get(index)).c == adapter) {
                    break;
                }
                index++;
            }
            // An adapter given twice is wrapped once; later copies are skipped without any
            // notification.
            if ((index == -1 ? null : (z3.g0_2) wrappers.get(index)) != null) {
                continue;
            }
            z3.g0_2 wrapper = new z3.g0_2(adapter, controller, (a9.q_2) controller.f, (y8.a_2) ((w0.a_2) controller.i_2).l);
            // size is the list length, so each wrapper goes at the end and the wrappers follow
            // array order.
            wrappers.add(size, wrapper);
            // RecyclerViews already in b are attached to the new sub adapter so it matches the
            // earlier ones.
            for (WeakReference reference : controller.b) {
                RecyclerView recyclerView = (RecyclerView) reference.get();
                if (recyclerView != null) {
                    adapter.j(recyclerView);
                }
            }
            // Only a non-empty wrapper triggers h, with its start from controller.e and its e
            // count. For example, an adapter of 4 items after one of 3 calls h(3, 4) when
            // controller.e reports 3.
            if (wrapper.e > 0) {
                ((MultiTypeAdapter) controller.e).h(controller.e(wrapper), wrapper.e);
            }
            controller.d();
        }
        // Because index is 0 here, the argument reduces to controller.d != 1, which is true unless
        // d is 1.
        r(((w8.s_2) this.data).d != 1 ? true : index != 0);
    }
}
