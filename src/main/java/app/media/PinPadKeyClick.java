/*
 * Click handler for one PIN pad key. It passes the key's label to press, the same entry point that
 * hardware keys use.
 */
package app.media;

import android.view.View;

class PinPadKeyClick implements android.view.View.OnClickListener {
   final ZonaProfiles.PinPad this$0;
   private final String val$label;

   PinPadKeyClick(ZonaProfiles.PinPad pad, String label) {
      this.this$0 = pad;
      this.val$label = label;
   }

   @Override
   public void onClick(View view) {
      this.this$0.press(this.val$label);
   }
}
