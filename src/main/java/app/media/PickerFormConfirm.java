/*
 * Handles the confirm button of a profile form. It first runs collect, then checks the profile's
 * name. An empty name puts an error on the name field. Otherwise it closes the dialog and calls
 * newPin to set a PIN for this profile, passing PickerPinSaved as the follow-up.
 */
package app.media;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;

class PickerFormConfirm implements android.view.View.OnClickListener {
   final ZonaProfiles.Picker this$0;
   private final Runnable val$collect;
   private final EditText val$name;
   private final ZonaProfiles.Profile val$profile;
   private final Dialog val$dialog;
   private final ArrayList val$list;

   PickerFormConfirm(ZonaProfiles.Picker picker, Runnable collect, ZonaProfiles.Profile profile, EditText name, Dialog dialog, ArrayList list) {
      this.this$0 = picker;
      this.val$collect = collect;
      this.val$profile = profile;
      this.val$name = name;
      this.val$dialog = dialog;
      this.val$list = list;
   }

   @Override
   public void onClick(View view) {
      // collect has to run first so that profile.name matches what is in the form before the empty
      // check reads it.
      this.val$collect.run();
      if (this.val$profile.name.isEmpty()) {
         this.val$name.setError("Escribe un nombre");
         this.val$name.requestFocus();
      } else {
         // The form dialog closes before the PIN prompt opens, so the two dialogs are never shown
         // together.
         this.val$dialog.dismiss();
         this.this$0.newPin(this.val$profile, this.val$list, "PIN de " + this.val$profile.name, new PickerPinSaved(this));
      }

   }
}
