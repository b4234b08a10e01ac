/*
 * Shows ViX the way ZonaPlutoActivity shows Pluto TV; open() is what its callers use.
 */
package app.media;

import android.app.Activity;
import android.content.Intent;

public class ZonaVixActivity extends ZonaPlutoActivity {
    public static void open(Activity a) {
        a.startActivity(new Intent(a, ZonaVixActivity.class));
    }

    @Override
    protected String url() {
        return "https://vix.com/";
    }
}
