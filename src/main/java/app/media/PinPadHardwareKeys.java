/*
 * Maps hardware key presses in the PIN dialog onto press.
 */
package app.media;

import android.content.DialogInterface;
import android.view.KeyEvent;

class PinPadHardwareKeys implements DialogInterface.OnKeyListener {
   final ZonaProfiles.PinPad pad;

   PinPadHardwareKeys(ZonaProfiles.PinPad pad) {
      this.pad = pad;
   }

   @Override
   public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
      // Action 0 is KeyEvent.ACTION_DOWN. Key-up events are ignored, so each physical press counts
      // only once.
      if (event.getAction() != 0) {
         return false;
      } else if (keyCode >= 7 && keyCode <= 16) {
         this.pad.press(String.valueOf(keyCode - 7));
         return true;
      } else if (keyCode >= 144 && keyCode <= 153) {
         this.pad.press(String.valueOf(keyCode - 144));
         return true;
      } else if (keyCode == 67) {
         this.pad.press("⌫");
         return true;
      } else {
         // Any other key returns false, so the dialog's default handling still gets it.
         return false;
      }
   }
}
