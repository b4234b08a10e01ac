/*
 * Routes grid item clicks inside an AlertDialog to a ZonaCategoryClick, passing the dialog and the
 * clicked position.
 */
package app.media;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

public final class ZonaGridClick implements AdapterView.OnItemClickListener {

    private ZonaCategoryClick click;
    private AlertDialog dialog;

    public ZonaGridClick(ZonaCategoryClick click, AlertDialog dialog) {
        this.click = click;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        click.onClick(dialog, position);
        // Dismissed only after the callback returns normally.
        dialog.dismiss();
    }
}
