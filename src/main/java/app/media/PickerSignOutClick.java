/*
 * Handles the sign-out button by showing only a confirmation message. logout runs through
 * PickerSignOutConfirmed if the user confirms, and the cancel choice has no action.
 */
package app.media;

import android.view.View;

class PickerSignOutClick implements android.view.View.OnClickListener {
   final ZonaProfiles.Picker picker;

   PickerSignOutClick(ZonaProfiles.Picker picker) {
      this.picker = picker;
   }

   @Override
   public void onClick(View view) {
      ZonaProfiles.message(this.picker.a, "¿Cerrar sesión?", "Se cerrará tu cuenta en este equipo y volverás a la pantalla de acceso.", "Cerrar sesión", new PickerSignOutConfirmed(this), "Cancelar", null);
   }
}
