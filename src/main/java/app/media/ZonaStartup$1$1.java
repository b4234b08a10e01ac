/*
 * Runs on the UI thread after the guard check and recreates the activity so its startup calls
 * gate() again.
 */
package app.media;

import android.app.Activity;

class ZonaStartup$1$1 implements Runnable {
    final ZonaStartup$1 outer;
    private final Activity activity;

    ZonaStartup$1$1(ZonaStartup$1 outer, Activity activity) {
        this.outer = outer;
        this.activity = activity;
    }

    @Override public void run() {
        // Recreates only when ZonaUpgrade.alive accepts the activity.
        if (ZonaUpgrade.alive(activity)) {
            activity.recreate();
        }
    }
}
