/*
 * Opens the editor for a new profile only behind requireAdmin. It passes the profile list and
 * PickerAddAllowed as the action to run once the check passes.
 */
package app.media;

import java.util.ArrayList;

class PickerAddClick implements Runnable {
   final ZonaProfiles.Picker picker;
   private final ArrayList profiles;

   PickerAddClick(ZonaProfiles.Picker picker, ArrayList profiles) {
      this.picker = picker;
      this.profiles = profiles;
   }

   @Override
   public void run() {
      this.picker.requireAdmin(this.profiles, new PickerAddAllowed(this, this.profiles));
   }
}
