/*
 * Second half of the shake. It slides the root view of the pad's dots back to translationX 0 over
 * 50 ms.
 */
package app.media;

class ZonaProfiles$PinPad$7$1 implements Runnable {
   final ZonaProfiles$PinPad$7 this$1;

   ZonaProfiles$PinPad$7$1(ZonaProfiles$PinPad$7 shake) {
      this.this$1 = shake;
   }

   @Override
   public void run() {
      this.this$1.this$0.dots[0].getRootView().animate().translationX(0.0F).setDuration(50L).start();
   }
}
