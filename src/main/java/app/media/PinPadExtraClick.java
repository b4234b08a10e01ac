/*
 * Click handler for the pad's extra button. It closes the pad dialog d first and then runs the
 * supplied extra action.
 */
package app.media;

import android.view.View;

class PinPadExtraClick implements android.view.View.OnClickListener {
   final ZonaProfiles.PinPad this$0;
   private final Runnable val$extra;

   PinPadExtraClick(ZonaProfiles.PinPad pad, Runnable extra) {
      this.this$0 = pad;
      this.val$extra = extra;
   }

   @Override
   public void onClick(View view) {
      this.this$0.d.dismiss();
      this.val$extra.run();
   }
}
