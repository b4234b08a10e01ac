/*
 * Click handler that only dismisses the dialog it was built with. The profile list and the picker
 * are left untouched.
 */
package app.media;

import android.app.Dialog;
import android.view.View;

class PickerDialogDismiss implements android.view.View.OnClickListener {
   final ZonaProfiles.Picker this$0;
   private final Dialog val$dialog;

   PickerDialogDismiss(ZonaProfiles.Picker picker, Dialog dialog) {
      this.this$0 = picker;
      this.val$dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      this.val$dialog.dismiss();
   }
}
