/*
 * Submits the PIN only when exactly four digits are typed and the dialog d is still showing. If
 * the entry changed or the dialog closed before this runs, it does nothing.
 */
package app.media;

class PinPadDelayedSubmit implements Runnable {
   final ZonaProfiles.PinPad this$0;

   PinPadDelayedSubmit(ZonaProfiles.PinPad pad) {
      this.this$0 = pad;
   }

   @Override
   public void run() {
      if (this.this$0.typed.length() == 4 && this.this$0.d.isShowing()) {
         this.this$0.submit();
      }

   }
}
