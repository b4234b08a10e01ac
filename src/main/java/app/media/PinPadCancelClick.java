/*
 * Click handler that closes the PIN pad dialog d without pressing a key or submitting.
 */
package app.media;

import android.view.View;

class PinPadCancelClick implements android.view.View.OnClickListener {
   final ZonaProfiles.PinPad pad;

   PinPadCancelClick(ZonaProfiles.PinPad pad) {
      this.pad = pad;
   }

   @Override
   public void onClick(View view) {
      this.pad.d.dismiss();
   }
}
