// Generated-style view binding of item_poster_more; bind() gives the two-view binding r_2 (m = CardView root, n = tvMoreCount) CardViewHolder takes.
package com.raltetix.myempty.createapk.vpn.databinding;

import android.support.v4.media.session.r_2;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.raltetix.myempty.createapk.vpn.R;

public final class ItemPosterMoreBinding {
    private ItemPosterMoreBinding() {
    }

    public static r_2 bind(View root) {
        TextView tvMoreCount = ViewBindings.findChildViewById(root, R.id.tvMoreCount);
        if (tvMoreCount == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.tvMoreCount)));
        }
        return new r_2((CardView) root, 19, tvMoreCount);
    }
}
