/*
 * Handles the delete button. It closes the current dialog and opens a confirmation message whose
 * confirm action, PickerDeleteConfirmed, does the removal. Cancel has no action.
 */
package app.media;

import android.app.Dialog;
import android.view.View;

import java.util.ArrayList;

class PickerDeleteClick implements android.view.View.OnClickListener {
   final ZonaProfiles.Picker picker;
   private final Dialog dialog;
   private final ZonaProfiles.Profile profile;
   private final ArrayList list;

   PickerDeleteClick(ZonaProfiles.Picker picker, Dialog dialog, ZonaProfiles.Profile profile, ArrayList list) {
      this.picker = picker;
      this.dialog = dialog;
      this.profile = profile;
      this.list = list;
   }

   @Override
   public void onClick(View view) {
      // The dialog is dismissed before the prompt opens, so choosing Cancel leaves neither the
      // dialog nor the prompt on screen.
      this.dialog.dismiss();
      ZonaProfiles.message(this.picker.a, "Eliminar perfil", "¿Seguro que quieres eliminar el perfil \"" + this.profile.name + "\"?", "Eliminar", new PickerDeleteConfirmed(this, this.list, this.profile), "Cancelar", null);
   }
}
