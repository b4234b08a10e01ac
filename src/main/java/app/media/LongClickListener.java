/*
 * Forwards a long press on item to the MediaAdapter's onItemLongClick function and returns its
 * Boolean, which tells Android whether the press was consumed.
 */
package app.media;

import android.view.View;

public final class LongClickListener implements View.OnLongClickListener {
    public final int mode;
    public final z3.m0_2 adapter;
    public final MediaItem item;

    public LongClickListener(z3.m0_2 adapter, MediaItem mediaItem, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.item = mediaItem;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Both mode branches do the same thing; adapter must be a MediaAdapter or the cast fails.
        switch (this.mode) {
            case 0:
                d8.l_2 function1 = (d8.l_2) ((MediaAdapter) this.adapter).onItemLongClick;
                if (function1 != null) {
                    return ((Boolean) function1.a(this.item)).booleanValue();
                }
                // With no callback set, the press is reported as not consumed.
                return false;
            default:
                d8.l_2 function12 = (d8.l_2) ((MediaAdapter) this.adapter).onItemLongClick;
                if (function12 != null) {
                    return ((Boolean) function12.a(this.item)).booleanValue();
                }
                return false;
        }
    }
}
