/*
 * Click handler that requires admin before entering manage mode. PickerManageAllowed does the
 * switch. Leaving manage mode through PickerManageDone has no such check.
 */
package app.media;

import android.view.View;

import java.util.ArrayList;

class PickerManageClick implements android.view.View.OnClickListener {
   final ZonaProfiles.Picker picker;
   private final ArrayList profiles;

   PickerManageClick(ZonaProfiles.Picker picker, ArrayList profiles) {
      this.picker = picker;
      this.profiles = profiles;
   }

   @Override
   public void onClick(View view) {
      this.picker.requireAdmin(this.profiles, new PickerManageAllowed(this));
   }
}
