/*
 * Runs on the UI thread after a sync reports changes. It re-renders the picker only if its overlay
 * is still attached and the screen is "list" or "setup".
 */
package app.media;

class PickerSyncRedraw implements Runnable {
   final PickerSyncDone syncDone;

   PickerSyncRedraw(PickerSyncDone callback) {
      this.syncDone = callback;
   }

   @Override
   public void run() {
      if (this.syncDone.picker.overlay != null && this.syncDone.picker.overlay.getParent() != null && ("list".equals(this.syncDone.picker.screen) || "setup".equals(this.syncDone.picker.screen))) {
         this.syncDone.picker.render();
      }

   }
}
