// View binding whose root is a LinearLayout (the holder ItemViewHolder wraps).
package shared;

import android.widget.LinearLayout;

public final class ItemBinding {
    public final LinearLayout root;

    public ItemBinding(LinearLayout root) {
        this.root = root;
    }
}
