// View binding of item_youtube_video; holds the fields for both its names (bindings. and app.databinding.ItemViewBinding).
package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ItemViewBinding {
    public final View root;
    public final ImageView ivYoutubeThumb;
    public final TextView tvYoutubeAuthor;
    public final TextView tvYoutubeTitle;

    public ItemViewBinding(LinearLayout root, ImageView ivYoutubeThumb, TextView tvYoutubeAuthor, TextView tvYoutubeTitle) {
        this.root = root;
        this.ivYoutubeThumb = ivYoutubeThumb;
        this.tvYoutubeAuthor = tvYoutubeAuthor;
        this.tvYoutubeTitle = tvYoutubeTitle;
    }
}
