/*
 * Click handler that leaves manage mode and re-renders, so later taps on a profile enter it
 * instead of opening the editor.
 */
package app.media;

import android.view.View;

class PickerManageDone implements android.view.View.OnClickListener {
   final ZonaProfiles.Picker this$0;

   PickerManageDone(ZonaProfiles.Picker picker) {
      this.this$0 = picker;
   }

   @Override
   public void onClick(View view) {
      this.this$0.manage = false;
      this.this$0.render();
   }
}
