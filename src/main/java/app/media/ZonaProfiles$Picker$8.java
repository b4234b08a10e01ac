/*
 * Handles the sign-out button by showing only a confirmation message. logout runs through
 * ZonaProfiles$Picker$8$1 if the user confirms, and the cancel choice has no action.
 */
package app.media;

import android.view.View;

class ZonaProfiles$Picker$8 implements android.view.View.OnClickListener {
   final ZonaProfiles.Picker this$0;

   ZonaProfiles$Picker$8(ZonaProfiles.Picker picker) {
      this.this$0 = picker;
   }

   @Override
   public void onClick(View view) {
      ZonaProfiles.message(this.this$0.a, "¿Cerrar sesión?", "Se cerrará tu cuenta en este equipo y volverás a la pantalla de acceso.", "Cerrar sesión", new ZonaProfiles$Picker$8$1(this), "Cancelar", null);
   }
}
