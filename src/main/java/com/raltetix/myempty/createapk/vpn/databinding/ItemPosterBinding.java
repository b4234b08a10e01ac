// Generated-style view binding of item_poster; the fields live in cards.CardBinding.
package com.raltetix.myempty.createapk.vpn.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.raltetix.myempty.createapk.vpn.R;

/**
 * Binds the item_poster views: the poster image, retry button, badge and title under a root that
 * must itself be the card.
 */
public final class ItemPosterBinding extends cards.CardBinding {
    private ItemPosterBinding(CardView card, ImageView ivPoster, TextView tvPosterTitle, TextView tvBadge, ImageButton retryPosterButton) {
        super(card, ivPoster, tvPosterTitle, tvBadge, retryPosterButton);
    }

    /**
     * Lookups run in the order ivPoster, retryPosterButton, tvBadge, tvPosterTitle, and id tracks
     * the one being tried so that the exception names the first view not found.
     */
    public static ItemPosterBinding bind(View root) {
        int id = R.id.ivPoster;
        ImageView ivPoster = ViewBindings.findChildViewById(root, id);
        if (ivPoster != null) {
            id = R.id.retryPosterButton;
            ImageButton retryPosterButton = ViewBindings.findChildViewById(root, id);
            if (retryPosterButton != null) {
                id = R.id.tvBadge;
                TextView tvBadge = ViewBindings.findChildViewById(root, id);
                if (tvBadge != null) {
                    id = R.id.tvPosterTitle;
                    TextView tvPosterTitle = ViewBindings.findChildViewById(root, id);
                    if (tvPosterTitle != null) {
                        // root is cast to CardView, so a root of any other type throws
                        // ClassCastException here even when all four children exist.
                        return new ItemPosterBinding((CardView) root, ivPoster, tvPosterTitle, tvBadge, retryPosterButton);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
