/*
 * Runs when a delete is confirmed. It removes the profile from the list, persists the list and
 * redraws the picker.
 */
package app.media;

import java.util.ArrayList;

class ZonaProfiles$Picker$29$1 implements Runnable {
   final ZonaProfiles$Picker$29 this$1;
   private final ArrayList val$list;
   private final ZonaProfiles.Profile val$profile;

   ZonaProfiles$Picker$29$1(ZonaProfiles$Picker$29 listener, ArrayList list, ZonaProfiles.Profile profile) {
      this.this$1 = listener;
      this.val$list = list;
      this.val$profile = profile;
   }

   @Override
   public void run() {
      int i = 0;

      // Entries are matched by id, not by reference. The break stops at the first match, so the
      // index shift after remove never skips anything. If no id matches, the list is saved
      // unchanged.
      while(i < this.val$list.size()) {
         if (((ZonaProfiles.Profile)this.val$list.get(i)).id.equals(this.val$profile.id)) {
            this.val$list.remove(i);
            break;
         }

         ++i;
      }

      ZonaProfiles.save(this.this$1.this$0.a, this.val$list);
      this.this$1.this$0.render();
   }
}
