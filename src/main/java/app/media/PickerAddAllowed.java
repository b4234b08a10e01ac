/*
 * Runs after the admin check passes. It opens the editor with a null profile and flag true, unlike
 * the path for an existing profile.
 */
package app.media;

import java.util.ArrayList;

class PickerAddAllowed implements Runnable {
   final PickerAddClick addClick;
   private final ArrayList profiles;

   PickerAddAllowed(PickerAddClick action, ArrayList profiles) {
      this.addClick = action;
      this.profiles = profiles;
   }

   @Override
   public void run() {
      this.addClick.picker.editor(null, this.profiles, true);
   }
}
