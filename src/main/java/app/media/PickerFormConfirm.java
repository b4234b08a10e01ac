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
   final ZonaProfiles.Picker picker;
   private final Runnable collect;
   private final EditText name;
   private final ZonaProfiles.Profile profile;
   private final Dialog dialog;
   private final ArrayList list;

   PickerFormConfirm(ZonaProfiles.Picker picker, Runnable collect, ZonaProfiles.Profile profile, EditText name, Dialog dialog, ArrayList list) {
      this.picker = picker;
      this.collect = collect;
      this.profile = profile;
      this.name = name;
      this.dialog = dialog;
      this.list = list;
   }

   @Override
   public void onClick(View view) {
      // collect has to run first so that profile.name matches what is in the form before the empty
      // check reads it.
      this.collect.run();
      if (this.profile.name.isEmpty()) {
         this.name.setError("Escribe un nombre");
         this.name.requestFocus();
      } else {
         // The form dialog closes before the PIN prompt opens, so the two dialogs are never shown
         // together.
         this.dialog.dismiss();
         this.picker.newPin(this.profile, this.list, "PIN de " + this.profile.name, new PickerPinSaved(this));
      }

   }
}
