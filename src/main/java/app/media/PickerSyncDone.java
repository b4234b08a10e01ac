/*
 * Sync completion callback. When changed is true it posts a guarded re-render to the UI thread;
 * when it is false it does nothing.
 */
package app.media;

class PickerSyncDone implements ZonaProfiles.Synced {
   final ZonaProfiles.Picker this$0;

   PickerSyncDone(ZonaProfiles.Picker picker) {
      this.this$0 = picker;
   }

   @Override
   public void done(boolean changed) {
      if (changed) {
         this.this$0.a.runOnUiThread(new PickerSyncRedraw(this));
      }

   }
}
