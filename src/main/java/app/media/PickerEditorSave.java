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
   final ZonaProfiles.Picker this$0;
   private final Runnable val$collect;
   private final ZonaProfiles.Profile val$profile;
   private final EditText val$name;
   private final ArrayList val$list;
   private final Dialog val$dialog;

   PickerEditorSave(ZonaProfiles.Picker picker, Runnable collect, ZonaProfiles.Profile profile, EditText name, ArrayList list, Dialog dialog) {
      this.this$0 = picker;
      this.val$collect = collect;
      this.val$profile = profile;
      this.val$name = name;
      this.val$list = list;
      this.val$dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      this.val$collect.run();
      // When the name is empty, the dialog stays open and nothing is saved, so the user can fix
      // the field and press again.
      if (this.val$profile.name.isEmpty()) {
         this.val$name.setError("Escribe un nombre");
         this.val$name.requestFocus();
      } else {
         // replace has to come before save, or the persisted list would not hold the edited
         // profile.
         ZonaProfiles.replace(this.val$list, this.val$profile);
         ZonaProfiles.save(this.this$0.a, this.val$list);
         this.val$dialog.dismiss();
         this.this$0.render();
      }

   }
}
