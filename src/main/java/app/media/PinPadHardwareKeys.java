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
      // Key-up events are ignored, so each physical press counts only once.
      if (event.getAction() != KeyEvent.ACTION_DOWN) {
         return false;
      } else if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
         this.pad.press(String.valueOf(keyCode - KeyEvent.KEYCODE_0));
         return true;
      } else if (keyCode >= KeyEvent.KEYCODE_NUMPAD_0 && keyCode <= KeyEvent.KEYCODE_NUMPAD_9) {
         this.pad.press(String.valueOf(keyCode - KeyEvent.KEYCODE_NUMPAD_0));
         return true;
      } else if (keyCode == KeyEvent.KEYCODE_DEL) {
         this.pad.press("⌫");
         return true;
      } else {
         // Any other key returns false, so the dialog's default handling still gets it.
         return false;
      }
   }
}
