/*
 * Confirm action of the sign-out prompt. It calls logout on the picker.
 */
package app.media;

class PickerSignOutConfirmed implements Runnable {
   final PickerSignOutClick this$1;

   PickerSignOutConfirmed(PickerSignOutClick listener) {
      this.this$1 = listener;
   }

   @Override
   public void run() {
      this.this$1.this$0.logout();
   }
}
