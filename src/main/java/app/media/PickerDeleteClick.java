/*
 * Handles the delete button. It closes the current dialog and opens a confirmation message whose
 * confirm action, PickerDeleteConfirmed, does the removal. Cancel has no action.
 */
package app.media;

import android.app.Dialog;
import android.view.View;

import java.util.ArrayList;

class PickerDeleteClick implements android.view.View.OnClickListener {
   final ZonaProfiles.Picker this$0;
   private final Dialog val$dialog;
   private final ZonaProfiles.Profile val$profile;
   private final ArrayList val$list;

   PickerDeleteClick(ZonaProfiles.Picker picker, Dialog dialog, ZonaProfiles.Profile profile, ArrayList list) {
      this.this$0 = picker;
      this.val$dialog = dialog;
      this.val$profile = profile;
      this.val$list = list;
   }

   @Override
   public void onClick(View view) {
      // The dialog is dismissed before the prompt opens, so choosing Cancel leaves neither the
      // dialog nor the prompt on screen.
      this.val$dialog.dismiss();
      ZonaProfiles.message(this.this$0.a, "Eliminar perfil", "¿Seguro que quieres eliminar el perfil \"" + this.val$profile.name + "\"?", "Eliminar", new PickerDeleteConfirmed(this, this.val$list, this.val$profile), "Cancelar", null);
   }
}
