/*
 * Starts a shake by moving the dots' root view 10dp to the left over 50 ms.
 * PinPadShakeBack then returns it to 0.
 */
package app.media;

class PinPadShake implements Runnable {
   final ZonaProfiles.PinPad pad;

   PinPadShake(ZonaProfiles.PinPad pad) {
      this.pad = pad;
   }

   @Override
   public void run() {
      this.pad.dots[0].getRootView().animate().translationX(-ZonaProfiles.dp(this.pad.a, 10.0F)).setDuration(50L).withEndAction(new PinPadShakeBack(this)).start();
   }
}
