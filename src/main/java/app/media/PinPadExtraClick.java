/*
 * Click handler for the pad's extra button. It closes the pad dialog d first and then runs the
 * supplied extra action.
 */
package app.media;

import android.view.View;

class PinPadExtraClick implements android.view.View.OnClickListener {
   final ZonaProfiles.PinPad pad;
   private final Runnable extra;

   PinPadExtraClick(ZonaProfiles.PinPad pad, Runnable extra) {
      this.pad = pad;
      this.extra = extra;
   }

   @Override
   public void onClick(View view) {
      this.pad.d.dismiss();
      this.extra.run();
   }
}
