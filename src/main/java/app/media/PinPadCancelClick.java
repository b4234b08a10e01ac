/*
 * Click handler that closes the PIN pad dialog d without pressing a key or submitting.
 */
package app.media;

import android.view.View;

class PinPadCancelClick implements android.view.View.OnClickListener {
   final ZonaProfiles.PinPad this$0;

   PinPadCancelClick(ZonaProfiles.PinPad pad) {
      this.this$0 = pad;
   }

   @Override
   public void onClick(View view) {
      this.this$0.d.dismiss();
   }
}
