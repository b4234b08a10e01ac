/*
 * Second half of the shake. It slides the root view of the pad's dots back to translationX 0 over
 * 50 ms.
 */
package app.media;

class PinPadShakeBack implements Runnable {
   final PinPadShake this$1;

   PinPadShakeBack(PinPadShake shake) {
      this.this$1 = shake;
   }

   @Override
   public void run() {
      this.this$1.this$0.dots[0].getRootView().animate().translationX(0.0F).setDuration(50L).start();
   }
}
