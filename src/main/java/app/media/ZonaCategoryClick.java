/*
 * Opens CategoryGridActivity when a category is picked. It passes the content type's name and the
 * full category name at the tapped index. That full name is the untrimmed one, not the shorter
 * label shown in the grid.
 */
package app.media;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.raltetix.myempty.createapk.CategoryGridActivity;
import com.raltetix.myempty.createapk.ContentType;

public final class ZonaCategoryClick implements DialogInterface.OnClickListener {
    private final Activity activity;
    private final ContentType type;
    private final String[] names;

    public ZonaCategoryClick(Activity activity, ContentType type, String[] names) {
        this.activity = activity;
        this.type = type;
        this.names = names;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Activity activity = this.activity;
        Intent intent = new Intent(activity, CategoryGridActivity.class);
        intent.putExtra("type", type.name());
        // `which` indexes `names` directly, so the tapped position must line up with the array
        // order.
        intent.putExtra("section_key", names[which]);
        activity.startActivity(intent);
    }
}
