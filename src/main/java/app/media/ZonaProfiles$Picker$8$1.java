/*
 * Confirm action of the sign-out prompt. It calls logout on the picker.
 */
package app.media;

class ZonaProfiles$Picker$8$1 implements Runnable {
   final ZonaProfiles$Picker$8 this$1;

   ZonaProfiles$Picker$8$1(ZonaProfiles$Picker$8 listener) {
      this.this$1 = listener;
   }

   @Override
   public void run() {
      this.this$1.this$0.logout();
   }
}
