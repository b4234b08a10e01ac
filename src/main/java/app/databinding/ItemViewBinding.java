// View binding of item_youtube_video as YoutubeListAdapter builds it; the fields live in bindings.ItemViewBinding.
package app.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ItemViewBinding extends bindings.ItemViewBinding {
    public ItemViewBinding(LinearLayout root, ImageView ivYoutubeThumb, TextView tvYoutubeAuthor, TextView tvYoutubeTitle) {
        super(root, ivYoutubeThumb, tvYoutubeAuthor, tvYoutubeTitle);
    }
}
