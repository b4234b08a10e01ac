/*
 * Handles saving the profile editor. It collects the form into the profile and refuses an empty
 * name by flagging the name field. Otherwise it writes the profile into the list, saves, closes
 * the dialog and re-renders the picker.
 */
package app.media;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;

class PickerEditorSave implements android.view.View.OnClickListener {
   final ZonaProfiles.Picker picker;
   private final Runnable collect;
   private final ZonaProfiles.Profile profile;
   private final EditText name;
   private final ArrayList list;
   private final Dialog dialog;

   PickerEditorSave(ZonaProfiles.Picker picker, Runnable collect, ZonaProfiles.Profile profile, EditText name, ArrayList list, Dialog dialog) {
      this.picker = picker;
      this.collect = collect;
      this.profile = profile;
      this.name = name;
      this.list = list;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      this.collect.run();
      // When the name is empty, the dialog stays open and nothing is saved, so the user can fix
      // the field and press again.
      if (this.profile.name.isEmpty()) {
         this.name.setError("Escribe un nombre");
         this.name.requestFocus();
      } else {
         // replace has to come before save, or the persisted list would not hold the edited
         // profile.
         ZonaProfiles.replace(this.list, this.profile);
         ZonaProfiles.save(this.picker.a, this.list);
         this.dialog.dismiss();
         this.picker.render();
      }

   }
}
