/*
 * Runs once the admin check passes. It switches the picker into manage mode and redraws it.
 */
package app.media;

class ZonaProfiles$Picker$7$1 implements Runnable {
   final ZonaProfiles$Picker$7 this$1;

   ZonaProfiles$Picker$7$1(ZonaProfiles$Picker$7 listener) {
      this.this$1 = listener;
   }

   @Override
   public void run() {
      this.this$1.this$0.manage = true;
      this.this$1.this$0.render();
   }
}
