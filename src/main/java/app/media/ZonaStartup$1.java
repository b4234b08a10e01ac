/*
 * Runs the guard check on the IO thread, then posts ZonaStartup$1$1 to the UI thread to recreate
 * the activity.
 */
package app.media;

import android.app.Activity;
import android.content.Context;

class ZonaStartup$1 implements Runnable {
    private final Activity activity;

    ZonaStartup$1(Activity activity) {
        this.activity = activity;
    }

    @Override public void run() {
        try {
            Class.forName("app.media.ZonaGuard").getMethod("check", Context.class)
                    .invoke(null, activity.getApplicationContext());
        } catch (Exception ignored) {}
        activity.runOnUiThread(new ZonaStartup$1$1(this, activity));
    }
}
