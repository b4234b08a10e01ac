/*
 * Shows a content type's categories as a two-column tile grid inside a dialog. A tap is passed
 * through ZonaGridClick to ZonaCategoryClick. ZonaFire.grid receives the grid after the dialog is
 * shown.
 */
package app.media;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.raltetix.myempty.createapk.ContentType;
import com.raltetix.myempty.createapk.vpn.R;

public final class ZonaCategoryGrid {
    public static void show(Activity activity, ContentType type, String[] names) {
        GridView grid = new GridView(activity);
        grid.setNumColumns(2);
        grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        grid.setHorizontalSpacing(12);
        grid.setVerticalSpacing(12);
        grid.setPadding(12, 12, 12, 12);
        String[] labels = new String[names.length];
        int k = 0;
        while (k < labels.length) {
            String name = names[k];
            int sep = name.indexOf(" \u00b7 ");
            // Only the text after the first " · " is displayed; the three skipped characters are
            // space, middle dot and space. "Películas · Acción" shows as "Acción", and a name
            // without the separator shows whole.
            labels[k] = sep < 0 ? name : name.substring(sep + 3);
            k++;
        }
        grid.setAdapter(new ArrayAdapter(activity, R.layout.zona_category_tile, labels));
        LinearLayout box = new LinearLayout(activity);
        // Two thirds of the screen height, e.g. 1920 px becomes 1280 px, so long lists scroll
        // inside the grid.
        int height = activity.getResources().getDisplayMetrics().heightPixels * 2 / 3;
        box.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Categor\u00edas \u00b7 " + names.length);
        builder.setView(box);
        builder.setNegativeButton("Cerrar", null);
        // The dialog is created before the click listener, because ZonaGridClick needs the dialog
        // object.
        AlertDialog dialog = builder.create();
        ZonaCategoryClick choice = new ZonaCategoryClick(activity, type, names);
        grid.setOnItemClickListener(new ZonaGridClick(choice, dialog));
        dialog.show();
        ZonaFire.grid(activity, grid);
    }
}
