/*
 * Action for tapping a profile. In manage mode it opens the editor for that profile with flag
 * false. The add path in PickerAddAllowed passes null and true instead. Outside manage mode
 * it enters the profile.
 */
package app.media;

import java.util.ArrayList;

class PickerProfileTap implements Runnable {
   final ZonaProfiles.Picker this$0;
   private final ZonaProfiles.Profile val$profile;
   private final ArrayList val$profiles;

   PickerProfileTap(ZonaProfiles.Picker picker, ZonaProfiles.Profile profile, ArrayList profiles) {
      this.this$0 = picker;
      this.val$profile = profile;
      this.val$profiles = profiles;
   }

   @Override
   public void run() {
      if (this.this$0.manage) {
         this.this$0.editor(this.val$profile, this.val$profiles, false);
      } else {
         this.this$0.enter(this.val$profile, this.val$profiles);
      }

   }
}
