/*
 * Dialog click handler that sends the tapped index either to a resize mode or to the stop and
 * crash actions, depending on its mode.
 */
package app.media;

import android.app.Activity;

/** Handles the item chosen in the media dialogs. */
public final class ZonaMediaChoice implements android.content.DialogInterface.OnClickListener {
  private Activity activity;
  private int mode;

  public ZonaMediaChoice(Activity activity, int mode) {
    this.activity = activity;
    this.mode = mode;
  }

  @Override
  public void onClick(android.content.DialogInterface dialog, int which) {
    Activity act = activity;
    int m = mode;
    if (m == 0) {
      // For resize, index 0 gives mode 0, index 1 gives 4, and any other index gives 3.
      int v = 0;
      if (which == 1) v = 4;
      else if (which != 0) v = 3;
      ZonaMedia.resize(act, v);
    } else {
      if (which == 0) ZonaMedia.stopClick(act); else ZonaCrash.show(act);
    }
    dialog.dismiss();
  }
}
