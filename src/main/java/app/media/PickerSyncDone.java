/*
 * Sync completion callback. When changed is true it posts a guarded re-render to the UI thread;
 * when it is false it does nothing.
 */
package app.media;

class PickerSyncDone implements ZonaProfiles.Synced {
   final ZonaProfiles.Picker picker;

   PickerSyncDone(ZonaProfiles.Picker picker) {
      this.picker = picker;
   }

   @Override
   public void done(boolean changed) {
      if (changed) {
         this.picker.a.runOnUiThread(new PickerSyncRedraw(this));
      }

   }
}
