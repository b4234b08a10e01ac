/*
 * Submits the PIN only when exactly four digits are typed and the dialog d is still showing. If
 * the entry changed or the dialog closed before this runs, it does nothing.
 */
package app.media;

class PinPadDelayedSubmit implements Runnable {
   final ZonaProfiles.PinPad pad;

   PinPadDelayedSubmit(ZonaProfiles.PinPad pad) {
      this.pad = pad;
   }

   @Override
   public void run() {
      if (this.pad.typed.length() == 4 && this.pad.d.isShowing()) {
         this.pad.submit();
      }

   }
}
