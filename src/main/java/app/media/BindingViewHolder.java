/*
 * Wraps an ItemViewBinding, giving its root view to the superclass constructor and keeping the
 * binding in a field.
 */
package app.media;

import binding.ItemViewBinding;

public final class BindingViewHolder extends z3.j1_2 {
    public final ItemViewBinding binding;

    public BindingViewHolder(ItemViewBinding itemViewBinding) {
        super(itemViewBinding.root);
        this.binding = itemViewBinding;
    }
}
