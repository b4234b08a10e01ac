/*
 * Second half of the shake. It slides the root view of the pad's dots back to translationX 0 over
 * 50 ms.
 */
package app.media;

class PinPadShakeBack implements Runnable {
   final PinPadShake shake;

   PinPadShakeBack(PinPadShake shake) {
      this.shake = shake;
   }

   @Override
   public void run() {
      this.shake.pad.dots[0].getRootView().animate().translationX(0.0F).setDuration(50L).start();
   }
}
