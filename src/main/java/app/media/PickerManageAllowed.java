/*
 * Runs once the admin check passes. It switches the picker into manage mode and redraws it.
 */
package app.media;

class PickerManageAllowed implements Runnable {
   final PickerManageClick manageClick;

   PickerManageAllowed(PickerManageClick listener) {
      this.manageClick = listener;
   }

   @Override
   public void run() {
      this.manageClick.picker.manage = true;
      this.manageClick.picker.render();
   }
}
