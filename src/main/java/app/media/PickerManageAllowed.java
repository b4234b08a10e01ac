/*
 * Runs once the admin check passes. It switches the picker into manage mode and redraws it.
 */
package app.media;

class PickerManageAllowed implements Runnable {
   final PickerManageClick this$1;

   PickerManageAllowed(PickerManageClick listener) {
      this.this$1 = listener;
   }

   @Override
   public void run() {
      this.this$1.this$0.manage = true;
      this.this$1.this$0.render();
   }
}
