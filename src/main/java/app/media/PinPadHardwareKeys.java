/*
 * Maps hardware key presses in the PIN dialog onto press.
 */
package app.media;

import android.content.DialogInterface;
import android.view.KeyEvent;

class PinPadHardwareKeys implements DialogInterface.OnKeyListener {
   final ZonaProfiles.PinPad this$0;

   PinPadHardwareKeys(ZonaProfiles.PinPad pad) {
      this.this$0 = pad;
   }

   @Override
   public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
      // Action 0 is KeyEvent.ACTION_DOWN. Key-up events are ignored, so each physical press counts
      // only once.
      if (event.getAction() != 0) {
         return false;
      } else if (keyCode >= 7 && keyCode <= 16) {
         this.this$0.press(String.valueOf(keyCode - 7));
         return true;
      } else if (keyCode >= 144 && keyCode <= 153) {
         this.this$0.press(String.valueOf(keyCode - 144));
         return true;
      } else if (keyCode == 67) {
         this.this$0.press("⌫");
         return true;
      } else {
         // Any other key returns false, so the dialog's default handling still gets it.
         return false;
      }
   }
}
