/*
 * Runs on the IO thread, loads the catalog through ZonaBoot.lists and posts the first two lists to
 * ZonaStartup$2$1 on the UI thread.
 */
package app.media;

import android.app.Activity;

import java.util.ArrayList;

class ZonaStartup$2 implements Runnable {
    private final Activity activity;

    ZonaStartup$2(Activity activity) {
        this.activity = activity;
    }

    @Override public void run() {
        Activity current = activity;
        // The array must hold at least two lists, cards first and series second; a shorter or null
        // result throws here and the loading mark is never cleared.
        ArrayList[] lists = ZonaBoot.lists(current);
        ArrayList cards = lists[0];
        ArrayList series = lists[1];
        current.runOnUiThread(new ZonaStartup$2$1(this, current, cards, series));
    }
}
