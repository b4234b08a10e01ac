/*
 * Follow-up once the PIN of the profile from ZonaProfiles$Picker$27 is set and saved: it redraws
 * the picker so the list shows the new or changed profile.
 */
package app.media;

class ZonaProfiles$Picker$27$1 implements Runnable {
   final ZonaProfiles$Picker$27 this$1;

   ZonaProfiles$Picker$27$1(ZonaProfiles$Picker$27 listener) {
      this.this$1 = listener;
   }

   @Override
   public void run() {
      this.this$1.this$0.render();
   }
}
