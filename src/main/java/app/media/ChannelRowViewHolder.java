/*
 * Row view holder that keeps the card binding and gives the binding's l view, cast to
 * LinearLayout, to the base holder as its item view.
 */
package app.media;

import android.widget.LinearLayout;

public final class ChannelRowViewHolder extends z3.j1_2 {
    public final j4.b_2 binding;

    public ChannelRowViewHolder(j4.b_2 cardBinding) {
        super((LinearLayout) cardBinding.l);
        this.binding = cardBinding;
    }
}
