/*
 * Opens the update check through ZonaUpgrade.check, passing true.
 */
package app.media;

import android.app.Activity;

public final class ZonaUpdate {
  public static void open(Activity activity) {
    app.media.ZonaUpgrade.check(activity, true);
  }
}
