// Stand-in for androidx.recyclerview.widget.ListAdapter (R8 name z3.d0): an z3.m0_2 adapter around a real AsyncListDiffer.
package z3;

import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.RecyclerView;

import java.util.AbstractList;
import java.util.List;

public abstract class d0 extends m0_2 {
    /** mDiffer; its field f is the current list. */
    public final Differ d;

    public d0(b_2 diffCallback) {
        d = new Differ(this, diffCallback);
    }

    // submitList
    public void s(List list) {
        d.submitList(list);
    }

    public void submitList(List list) {
        s(list);
    }

    public void replaceItems(List<? extends Object> list) {
        s((List) list);
    }

    @Override
    public int c() {
        return d.getCurrentList().size();
    }

    /** A real AsyncListDiffer whose public field f is a live view of its current list. */
    public static final class Differ extends AsyncListDiffer<Object> {
        public final List f = new AbstractList() {
            @Override
            public Object get(int index) {
                return getCurrentList().get(index);
            }

            @Override
            public int size() {
                return getCurrentList().size();
            }
        };

        Differ(RecyclerView.Adapter adapter, b_2 diffCallback) {
            super(adapter, diffCallback);
        }
    }
}
