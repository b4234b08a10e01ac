/*
 * Opens the editor for a new profile only behind requireAdmin. It passes the profile list and
 * ZonaProfiles$Picker$5$1 as the action to run once the check passes.
 */
package app.media;

import java.util.ArrayList;

class ZonaProfiles$Picker$5 implements Runnable {
   final ZonaProfiles.Picker this$0;
   private final ArrayList val$profiles;

   ZonaProfiles$Picker$5(ZonaProfiles.Picker picker, ArrayList profiles) {
      this.this$0 = picker;
      this.val$profiles = profiles;
   }

   @Override
   public void run() {
      this.this$0.requireAdmin(this.val$profiles, new ZonaProfiles$Picker$5$1(this, this.val$profiles));
   }
}
