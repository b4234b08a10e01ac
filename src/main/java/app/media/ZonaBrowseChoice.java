/*
 * Handles the positive choice of two different dialogs. When an input field is given, it treats
 * the field as a pasted playlist link. When there is no field, it treats the tapped index as a
 * country choice and builds a "zonalive:" live-channel query. Either result goes to
 * `ZonaBrowse.search`.
 */
package app.media;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.raltetix.myempty.createapk.YoutubeActivity;

public final class ZonaBrowseChoice implements DialogInterface.OnClickListener {
    private YoutubeActivity activity;
    private String[] countries;
    private EditText input;

    public ZonaBrowseChoice(YoutubeActivity activity, String[] countries, EditText input) {
        this.activity = activity;
        this.countries = countries;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int option) {
        YoutubeActivity ctx = activity;
        EditText field = input;
        if (field != null) {
            // The link is trimmed and turned into the canonical playlist URL. Anything
            // `playlistUrl` rejects shows a hint toast, and nothing is searched.
            String list = ZonaBrowse.playlistUrl(field.getText().toString().trim());
            if (list == null) {
                Toast.makeText(ctx, "Pega un enlace de YouTube que incluya list= y el identificador de la lista.", Toast.LENGTH_LONG).show();
                return;
            }
            ZonaBrowse.search(ctx, list);
        } else {
            String query = "zonalive:canales televisi\u00f3n en vivo ";
            // Index 0 adds no country, so the query ends with its trailing space. Index 2 appends
            // countries[2].
            if (option != 0) query += countries[option];
            ZonaBrowse.search(ctx, query);
        }
    }
}
