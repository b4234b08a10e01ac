/*
 * Row holder whose root view is binding.card cast to MaterialCardView, keeping the binding for
 * later access to the card's views.
 */
package app.media;

import com.google.android.material.card.MaterialCardView;

public final class MaterialCardViewHolder extends z3.j1_2 {
    public final forms.ItemBinding binding;

    public MaterialCardViewHolder(forms.ItemBinding binding) {
        super((MaterialCardView) binding.card);
        this.binding = binding;
    }
}
