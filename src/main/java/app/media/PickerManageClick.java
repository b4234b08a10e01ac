/*
 * Click handler that requires admin before entering manage mode. PickerManageAllowed does the
 * switch. Leaving manage mode through PickerManageDone has no such check.
 */
package app.media;

import android.view.View;

import java.util.ArrayList;

class PickerManageClick implements android.view.View.OnClickListener {
   final ZonaProfiles.Picker this$0;
   private final ArrayList val$profiles;

   PickerManageClick(ZonaProfiles.Picker picker, ArrayList profiles) {
      this.this$0 = picker;
      this.val$profiles = profiles;
   }

   @Override
   public void onClick(View view) {
      this.this$0.requireAdmin(this.val$profiles, new PickerManageAllowed(this));
   }
}
