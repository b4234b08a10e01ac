/*
 * Focus listener for one PIN pad key. It redraws the key's rounded background and scales the key
 * up or down as focus changes.
 */
package app.media;

import android.app.Activity;
import android.view.View;

class PinPadKeyFocus implements android.view.View.OnFocusChangeListener {
   final ZonaProfiles.PinPad pad;
   private final String label;
   private final int base;
   private final Activity activity;

   PinPadKeyFocus(ZonaProfiles.PinPad pad, String label, int base, Activity activity) {
      this.pad = pad;
      this.label = label;
      this.base = base;
      this.activity = activity;
   }

   @Override
   public void onFocusChange(View view, boolean hasFocus) {
      int color;
      // A focused key gets a highlight colour, and the "✓" key uses a colour of its own. A key
      // that loses focus goes back to its base colour.
      if (hasFocus) {
         if ("✓".equals(this.label)) {
            color = -5110000;
         } else {
            color = -12763843;
         }
      } else {
         color = this.base;
      }

      // The corner radius is key2 converted with dp. The border is 2dp wide only while focused,
      // otherwise 0.
      view.setBackground(ZonaProfiles.round(color, ZonaProfiles.dp(this.activity, ZonaProfiles.PinPad.key2(this.activity)), -1, hasFocus ? ZonaProfiles.dp(this.activity, 2.0F) : 0));
      // The key grows to 1.1 times its size over 90 ms on focus and shrinks back to 1.0 when focus
      // is lost.
      view.animate().scaleX(hasFocus ? 1.1F : 1.0F).scaleY(hasFocus ? 1.1F : 1.0F).setDuration(90L).start();
   }
}
