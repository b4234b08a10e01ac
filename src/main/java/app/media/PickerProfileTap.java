/*
 * Action for tapping a profile. In manage mode it opens the editor for that profile with flag
 * false. The add path in PickerAddAllowed passes null and true instead. Outside manage mode
 * it enters the profile.
 */
package app.media;

import java.util.ArrayList;

class PickerProfileTap implements Runnable {
   final ZonaProfiles.Picker picker;
   private final ZonaProfiles.Profile profile;
   private final ArrayList profiles;

   PickerProfileTap(ZonaProfiles.Picker picker, ZonaProfiles.Profile profile, ArrayList profiles) {
      this.picker = picker;
      this.profile = profile;
      this.profiles = profiles;
   }

   @Override
   public void run() {
      if (this.picker.manage) {
         this.picker.editor(this.profile, this.profiles, false);
      } else {
         this.picker.enter(this.profile, this.profiles);
      }

   }
}
