// Generated-style view binding of item_channel; the fields live in binding.ItemViewBinding.
package com.raltetix.myempty.createapk.vpn.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.raltetix.myempty.createapk.vpn.R;

/**
 * Binds the item_channel views by looking up the name and group text views and the logo image
 * under the given root, and throws if any one of them is missing.
 */
public final class ItemChannelBinding extends binding.ItemViewBinding {
    private ItemChannelBinding(View root, TextView tvName, TextView tvGroup, ImageView ivLogo) {
        super(root, tvName, tvGroup, ivLogo);
    }

    /**
     * The lookups run in the order tvName, tvGroup, ivLogo. id always holds the last id tried, so
     * on failure it names the first missing view. For example, if tvGroup is absent, id is
     * R.id.tvGroup and ivLogo is never looked up.
     */
    public static ItemChannelBinding bind(View root) {
        int id = R.id.tvName;
        TextView tvName = ViewBindings.findChildViewById(root, id);
        if (tvName != null) {
            id = R.id.tvGroup;
            TextView tvGroup = ViewBindings.findChildViewById(root, id);
            if (tvGroup != null) {
                id = R.id.ivLogo;
                ImageView ivLogo = ViewBindings.findChildViewById(root, id);
                if (ivLogo != null) {
                    return new ItemChannelBinding(root, tvName, tvGroup, ivLogo);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
