/*
 * Runs after the admin check passes. It opens the editor with a null profile and flag true, unlike
 * the path for an existing profile.
 */
package app.media;

import java.util.ArrayList;

class ZonaProfiles$Picker$5$1 implements Runnable {
   final ZonaProfiles$Picker$5 this$1;
   private final ArrayList val$profiles;

   ZonaProfiles$Picker$5$1(ZonaProfiles$Picker$5 action, ArrayList profiles) {
      this.this$1 = action;
      this.val$profiles = profiles;
   }

   @Override
   public void run() {
      this.this$1.this$0.editor(null, this.val$profiles, true);
   }
}
