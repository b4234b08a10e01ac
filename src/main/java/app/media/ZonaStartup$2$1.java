/*
 * Finishes a catalog load on the UI thread: it clears the loading mark, then publishes the lists
 * and opens the home screen, or calls the activity's "w" method when there is nothing to show or
 * publishing fails.
 */
package app.media;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Map;

class ZonaStartup$2$1 implements Runnable {
    final ZonaStartup$2 outer;
    private final Activity activity;
    private final ArrayList cards;
    private final ArrayList series;

    ZonaStartup$2$1(ZonaStartup$2 outer, Activity activity, ArrayList cards, ArrayList series) {
        this.outer = outer;
        this.activity = activity;
        this.cards = cards;
        this.series = series;
    }

    @Override public void run() {
        // Removal comes first so every exit path below allows a later load() for this activity.
        synchronized (ZonaStartup.loading) {
            ZonaStartup.loading.remove(activity);
        }
        // A finishing activity gets no navigation, but its loading mark is already cleared.
        if (activity.isFinishing()) {
            return;
        }
        try {
            // Both lists empty means nothing to show; "w" is called on the activity through
            // ZonaLists.call instead.
            if (cards.isEmpty() && series.isEmpty()) {
                ZonaStartup.invoke(activity, "w");
                return;
            }
            // Hand the loaded lists to the catalog holder before opening the home screen
            Class<?> dataClass = Class.forName("app.media.ChannelCatalog");
            dataClass.getField("channels").set(null, cards);
            dataClass.getField("seriesGroups").set(null, series);
            ((Map) dataClass.getField("groupCache").get(null)).clear();
            Intent home = new Intent()
                    .setClassName(activity, "com.raltetix.myempty/createapk/HomeActivity".replace('/', '.'));
            activity.startActivity(home);
            activity.finish();
        } catch (Exception error) {
            try {
                ZonaStartup.invoke(activity, "w");
            } catch (Exception fallback) {
                Toast.makeText(activity, "No se pudo abrir el catálogo. Vuelve a iniciar la aplicación.", Toast.LENGTH_LONG).show();
            }
        }
    }
}
