/*
 * Shows the picker's diag text in a message with a single OK button.
 */
package app.media;

import android.view.View;

class PickerDiagClick implements android.view.View.OnClickListener {
   final ZonaProfiles.Picker picker;

   PickerDiagClick(ZonaProfiles.Picker picker) {
      this.picker = picker;
   }

   @Override
   public void onClick(View view) {
      String text;
      // An empty diag shows a placeholder asking the user to try again shortly.
      if (this.picker.diag.length() == 0) {
         text = "Consultando… intenta de nuevo en unos segundos.";
      } else {
         text = this.picker.diag.toString();
      }

      // The text is capped at 1500 characters; for example, a 2000-character diag shows only its
      // first 1500.
      if (text.length() > 1500) {
         text = text.substring(0, 1500);
      }

      ZonaProfiles.message(this.picker.a, "Detalle de conexiones", text, "OK", null, null, null);
   }
}
