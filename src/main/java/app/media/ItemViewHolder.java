package app.media;

import android.widget.LinearLayout;

import shared.ItemBinding;

/** ViewHolder cuya vista es la raíz LinearLayout del binding. */
public final class ItemViewHolder extends z3.j1_2 {
    public final ItemBinding binding;

    public ItemViewHolder(ItemBinding binding) {
        super((LinearLayout) binding.root);
        this.binding = binding;
    }
}
