/*
 * Click handler that only dismisses the dialog it was built with. The profile list and the picker
 * are left untouched.
 */
package app.media;

import android.app.Dialog;
import android.view.View;

class PickerDialogDismiss implements android.view.View.OnClickListener {
   final ZonaProfiles.Picker picker;
   private final Dialog dialog;

   PickerDialogDismiss(ZonaProfiles.Picker picker, Dialog dialog) {
      this.picker = picker;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      this.dialog.dismiss();
   }
}
