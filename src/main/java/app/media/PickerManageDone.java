/*
 * Click handler that leaves manage mode and re-renders, so later taps on a profile enter it
 * instead of opening the editor.
 */
package app.media;

import android.view.View;

class PickerManageDone implements android.view.View.OnClickListener {
   final ZonaProfiles.Picker picker;

   PickerManageDone(ZonaProfiles.Picker picker) {
      this.picker = picker;
   }

   @Override
   public void onClick(View view) {
      this.picker.manage = false;
      this.picker.render();
   }
}
