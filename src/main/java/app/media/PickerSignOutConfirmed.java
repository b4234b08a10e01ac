/*
 * Confirm action of the sign-out prompt. It calls logout on the picker.
 */
package app.media;

class PickerSignOutConfirmed implements Runnable {
   final PickerSignOutClick signOutClick;

   PickerSignOutConfirmed(PickerSignOutClick listener) {
      this.signOutClick = listener;
   }

   @Override
   public void run() {
      this.signOutClick.picker.logout();
   }
}
