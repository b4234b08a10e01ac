/*
 * Click handler that requires admin before entering manage mode. ZonaProfiles$Picker$7$1 does the
 * switch. Leaving manage mode through ZonaProfiles$Picker$6 has no such check.
 */
package app.media;

import android.view.View;

import java.util.ArrayList;

class ZonaProfiles$Picker$7 implements android.view.View.OnClickListener {
   final ZonaProfiles.Picker this$0;
   private final ArrayList val$profiles;

   ZonaProfiles$Picker$7(ZonaProfiles.Picker picker, ArrayList profiles) {
      this.this$0 = picker;
      this.val$profiles = profiles;
   }

   @Override
   public void onClick(View view) {
      this.this$0.requireAdmin(this.val$profiles, new ZonaProfiles$Picker$7$1(this));
   }
}
