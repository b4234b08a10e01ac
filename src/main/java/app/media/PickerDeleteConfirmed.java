/*
 * Runs when a delete is confirmed. It removes the profile from the list, persists the list and
 * redraws the picker.
 */
package app.media;

import java.util.ArrayList;

class PickerDeleteConfirmed implements Runnable {
   final PickerDeleteClick this$1;
   private final ArrayList val$list;
   private final ZonaProfiles.Profile val$profile;

   PickerDeleteConfirmed(PickerDeleteClick listener, ArrayList list, ZonaProfiles.Profile profile) {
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
