/*
 * Runs on the UI thread after a sync reports changes. It re-renders the picker only if its overlay
 * is still attached and the screen is "list" or "setup".
 */
package app.media;

class PickerSyncRedraw implements Runnable {
   final PickerSyncDone this$1;

   PickerSyncRedraw(PickerSyncDone callback) {
      this.this$1 = callback;
   }

   @Override
   public void run() {
      if (this.this$1.this$0.overlay != null && this.this$1.this$0.overlay.getParent() != null && ("list".equals(this.this$1.this$0.screen) || "setup".equals(this.this$1.this$0.screen))) {
         this.this$1.this$0.render();
      }

   }
}
