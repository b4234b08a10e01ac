/*
 * Card row holder whose root view is binding.card cast to CardView, keeping the binding plus a
 * mutable job slot that code using the holder can set or replace.
 */
package app.media;

import androidx.cardview.widget.CardView;

public final class MediaCardViewHolder extends z3.j1_2 {
    public kotlinx.coroutines.Job job;
    public final cards.CardBinding binding;

    public MediaCardViewHolder(cards.CardBinding binding) {
        super((CardView) binding.card);
        this.binding = binding;
    }
}
