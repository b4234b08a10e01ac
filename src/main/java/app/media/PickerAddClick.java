/*
 * Opens the editor for a new profile only behind requireAdmin. It passes the profile list and
 * PickerAddAllowed as the action to run once the check passes.
 */
package app.media;

import java.util.ArrayList;

class PickerAddClick implements Runnable {
   final ZonaProfiles.Picker this$0;
   private final ArrayList val$profiles;

   PickerAddClick(ZonaProfiles.Picker picker, ArrayList profiles) {
      this.this$0 = picker;
      this.val$profiles = profiles;
   }

   @Override
   public void run() {
      this.this$0.requireAdmin(this.val$profiles, new PickerAddAllowed(this, this.val$profiles));
   }
}
