/*
 * Starts a shake by moving the dots' root view 10dp to the left over 50 ms.
 * ZonaProfiles$PinPad$7$1 then returns it to 0.
 */
package app.media;

class ZonaProfiles$PinPad$7 implements Runnable {
   final ZonaProfiles.PinPad this$0;

   ZonaProfiles$PinPad$7(ZonaProfiles.PinPad pad) {
      this.this$0 = pad;
   }

   @Override
   public void run() {
      this.this$0.dots[0].getRootView().animate().translationX(-ZonaProfiles.dp(this.this$0.a, 10.0F)).setDuration(50L).withEndAction(new ZonaProfiles$PinPad$7$1(this)).start();
   }
}
