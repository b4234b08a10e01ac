// Stand-in for androidx.recyclerview.widget.RecyclerView.Adapter (R8 name z3.m0_2): a real Adapter whose real methods and R8-named methods call each other, so a subclass may override either name; with neither, the library body runs.
package z3;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Each RecyclerView.Adapter callback is paired with a short-named twin that calls it, so a
 * subclass may override either name. Where the library has a body, a per-method flag is set while
 * the override calls its twin, so the twin's default call back lands on super instead of looping.
 */
public abstract class m0_2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** hasStableIds, kept in step by setHasStableIds. */
    public boolean b;

    // Set while a real method runs its R8-named twin, so that the twin's default reaches the library body.
    private boolean inB, inD, inE, inJ, inM, inN, inO, inP, inQ;

    // getItemCount
    public int c() {
        return getItemCount();
    }

    /**
     * RecyclerView.Adapter leaves getItemCount, onCreateViewHolder and onBindViewHolder abstract,
     * but this stub gives each a body that calls its twin, and that twin calls straight back with
     * no guard flag, so a subclass must override one name of each of these pairs.
     */
    @Override
    public int getItemCount() {
        return c();
    }

    // onBindViewHolder
    public void k(j1_2 holder, int position) {
        onBindViewHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        k((j1_2) holder, position);
    }

    // onCreateViewHolder
    public j1_2 l(ViewGroup parent, int viewType) {
        return (j1_2) onCreateViewHolder(parent, viewType);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return l(parent, viewType);
    }

    // findRelativeAdapterPositionIn
    public int b(m0_2 adapter, j1_2 holder, int localPosition) {
        return findRelativeAdapterPositionIn(adapter, holder, localPosition);
    }

    @Override
    public int findRelativeAdapterPositionIn(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter,
            RecyclerView.ViewHolder holder, int localPosition) {
        if (inB) return super.findRelativeAdapterPositionIn(adapter, holder, localPosition);
        inB = true;
        try {
            return b((m0_2) adapter, (j1_2) holder, localPosition);
        } finally {
            inB = false;
        }
    }

    // getItemId
    public long d(int position) {
        return getItemId(position);
    }

    @Override
    public long getItemId(int position) {
        if (inD) return super.getItemId(position);
        inD = true;
        try {
            return d(position);
        } finally {
            inD = false;
        }
    }

    // getItemViewType
    public int e(int position) {
        return getItemViewType(position);
    }

    @Override
    public int getItemViewType(int position) {
        if (inE) return super.getItemViewType(position);
        inE = true;
        try {
            return e(position);
        } finally {
            inE = false;
        }
    }

    // onAttachedToRecyclerView
    public void j(RecyclerView recyclerView) {
        onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (inJ) {
            super.onAttachedToRecyclerView(recyclerView);
            return;
        }
        inJ = true;
        try {
            j(recyclerView);
        } finally {
            inJ = false;
        }
    }

    // onDetachedFromRecyclerView
    public void m(RecyclerView recyclerView) {
        onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        if (inM) {
            super.onDetachedFromRecyclerView(recyclerView);
            return;
        }
        inM = true;
        try {
            m(recyclerView);
        } finally {
            inM = false;
        }
    }

    // onFailedToRecycleView
    public boolean n(j1_2 holder) {
        return onFailedToRecycleView(holder);
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        if (inN) return super.onFailedToRecycleView(holder);
        inN = true;
        try {
            return n((j1_2) holder);
        } finally {
            inN = false;
        }
    }

    // onViewAttachedToWindow
    public void o(j1_2 holder) {
        onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (inO) {
            super.onViewAttachedToWindow(holder);
            return;
        }
        inO = true;
        try {
            o((j1_2) holder);
        } finally {
            inO = false;
        }
    }

    // onViewDetachedFromWindow
    public void p(j1_2 holder) {
        onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (inP) {
            super.onViewDetachedFromWindow(holder);
            return;
        }
        inP = true;
        try {
            p((j1_2) holder);
        } finally {
            inP = false;
        }
    }

    // onViewRecycled
    public void q(j1_2 holder) {
        onViewRecycled(holder);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (inQ) {
            super.onViewRecycled(holder);
            return;
        }
        inQ = true;
        try {
            q((j1_2) holder);
        } finally {
            inQ = false;
        }
    }

    // bindViewHolder
    public final void a(j1_2 holder, int position) {
        bindViewHolder(holder, position);
    }

    // notifyItemRangeInserted
    public final void h(int positionStart, int itemCount) {
        notifyItemRangeInserted(positionStart, itemCount);
    }

    // setHasStableIds
    public void r(boolean hasStableIds) {
        setHasStableIds(hasStableIds);
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
        b = hasStableIds;
    }
}
