// Stand-in for androidx.recyclerview.widget.DiffUtil.ItemCallback (R8 name z3.b_2): a real ItemCallback whose methods call the R8-named ones.
package z3;

import androidx.recyclerview.widget.DiffUtil;

public abstract class b_2 extends DiffUtil.ItemCallback<Object> {
    /** areContentsTheSame. */
    public abstract boolean a(Object oldItem, Object newItem);

    /** areItemsTheSame. */
    public abstract boolean b(Object oldItem, Object newItem);

    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        return b(oldItem, newItem);
    }

    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        return a(oldItem, newItem);
    }
}
