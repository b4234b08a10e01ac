/*
 * Follow-up once the PIN of the profile from PickerFormConfirm is set and saved: it redraws
 * the picker so the list shows the new or changed profile.
 */
package app.media;

class PickerPinSaved implements Runnable {
   final PickerFormConfirm this$1;

   PickerPinSaved(PickerFormConfirm listener) {
      this.this$1 = listener;
   }

   @Override
   public void run() {
      this.this$1.this$0.render();
   }
}
