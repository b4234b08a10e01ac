/*
 * Row holder that uses binding.root as its view and keeps the binding for later access to the
 * row's views.
 */
package app.media;

public final class RootViewHolder extends z3.j1_2 {
    public final bindings.ItemViewBinding binding;

    public RootViewHolder(bindings.ItemViewBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
