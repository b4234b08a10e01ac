/*
 * Row holder whose root view is binding.m cast to LinearLayout; it keeps the binding so the
 * adapter can reach the row's views.
 */
package app.media;

import android.widget.LinearLayout;

public final class LinearLayoutViewHolder extends z3.j1_2 {
    public final android.support.v4.media.session.r_2 binding;

    public LinearLayoutViewHolder(android.support.v4.media.session.r_2 binding) {
        super((LinearLayout) binding.m);
        this.binding = binding;
    }
}
