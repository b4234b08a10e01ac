/*
 * Runs when a delete is confirmed. It removes the profile from the list, persists the list and
 * redraws the picker.
 */
package app.media;

import java.util.ArrayList;

class PickerDeleteConfirmed implements Runnable {
   final PickerDeleteClick deleteClick;
   private final ArrayList list;
   private final ZonaProfiles.Profile profile;

   PickerDeleteConfirmed(PickerDeleteClick listener, ArrayList list, ZonaProfiles.Profile profile) {
      this.deleteClick = listener;
      this.list = list;
      this.profile = profile;
   }

   @Override
   public void run() {
      int i = 0;

      // Entries are matched by id, not by reference. The break stops at the first match, so the
      // index shift after remove never skips anything. If no id matches, the list is saved
      // unchanged.
      while(i < this.list.size()) {
         if (((ZonaProfiles.Profile)this.list.get(i)).id.equals(this.profile.id)) {
            this.list.remove(i);
            break;
         }

         ++i;
      }

      ZonaProfiles.save(this.deleteClick.picker.a, this.list);
      this.deleteClick.picker.render();
   }
}
