/*
 * Click handler for one PIN pad key. It passes the key's label to press, the same entry point that
 * hardware keys use.
 */
package app.media;

import android.view.View;

class PinPadKeyClick implements android.view.View.OnClickListener {
   final ZonaProfiles.PinPad pad;
   private final String label;

   PinPadKeyClick(ZonaProfiles.PinPad pad, String label) {
      this.pad = pad;
      this.label = label;
   }

   @Override
   public void onClick(View view) {
      this.pad.press(this.label);
   }
}
