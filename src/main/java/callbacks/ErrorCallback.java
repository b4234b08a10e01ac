/*
 * Item click of the category grid's live list (kind 1): opens the item among the list's channels.
 */
package callbacks;

import app.media.ChannelHelper;
import app.media.MediaItem;

import com.raltetix.myempty.createapk.CategoryGridActivity;

import java.util.List;

public final class ErrorCallback implements d8.l_2 {
    public final CategoryGridActivity activity;
    public final int kind;

    public ErrorCallback(CategoryGridActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object a(Object item) {
        ChannelHelper.openItem(activity, (MediaItem) item, (List) activity.visibleItems);
        return q7.k_2.a;
    }
}
