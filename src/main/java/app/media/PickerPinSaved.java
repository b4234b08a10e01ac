/*
 * Follow-up once the PIN of the profile from PickerFormConfirm is set and saved: it redraws
 * the picker so the list shows the new or changed profile.
 */
package app.media;

class PickerPinSaved implements Runnable {
   final PickerFormConfirm formConfirm;

   PickerPinSaved(PickerFormConfirm listener) {
      this.formConfirm = listener;
   }

   @Override
   public void run() {
      this.formConfirm.picker.render();
   }
}
