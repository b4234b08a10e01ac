/*
 * Runs after the admin check passes. It opens the editor with a null profile and flag true, unlike
 * the path for an existing profile.
 */
package app.media;

import java.util.ArrayList;

class PickerAddAllowed implements Runnable {
   final PickerAddClick this$1;
   private final ArrayList val$profiles;

   PickerAddAllowed(PickerAddClick action, ArrayList profiles) {
      this.this$1 = action;
      this.val$profiles = profiles;
   }

   @Override
   public void run() {
      this.this$1.this$0.editor(null, this.val$profiles, true);
   }
}
