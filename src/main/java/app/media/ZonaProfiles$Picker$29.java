/*
 * Handles the delete button. It closes the current dialog and opens a confirmation message whose
 * confirm action, ZonaProfiles$Picker$29$1, does the removal. Cancel has no action.
 */
package app.media;

import android.app.Dialog;
import android.view.View;

import java.util.ArrayList;

class ZonaProfiles$Picker$29 implements android.view.View.OnClickListener {
   final ZonaProfiles.Picker this$0;
   private final Dialog val$dialog;
   private final ZonaProfiles.Profile val$profile;
   private final ArrayList val$list;

   ZonaProfiles$Picker$29(ZonaProfiles.Picker picker, Dialog dialog, ZonaProfiles.Profile profile, ArrayList list) {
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
      ZonaProfiles.message(this.this$0.a, "Eliminar perfil", "¿Seguro que quieres eliminar el perfil \"" + this.val$profile.name + "\"?", "Eliminar", new ZonaProfiles$Picker$29$1(this, this.val$list, this.val$profile), "Cancelar", null);
   }
}
