// View binding of item_channel under the name BindingViewHolder reads; ItemChannelBinding extends it.
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ItemViewBinding {
    public final View root;
    public final TextView tvName;
    public final TextView tvGroup;
    public final ImageView ivLogo;

    public ItemViewBinding(View root, TextView tvName, TextView tvGroup, ImageView ivLogo) {
        this.root = root;
        this.tvName = tvName;
        this.tvGroup = tvGroup;
        this.ivLogo = ivLogo;
    }
}
