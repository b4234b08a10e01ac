/*
 * Row holder whose root view is binding.m cast to CardView, keeping the binding for later access
 * to the card's views.
 */
package app.media;

import androidx.cardview.widget.CardView;

public final class CardViewHolder extends z3.j1_2 {
    public final android.support.v4.media.session.r_2 binding;

    public CardViewHolder(android.support.v4.media.session.r_2 binding) {
        super((CardView) binding.m);
        this.binding = binding;
    }
}
