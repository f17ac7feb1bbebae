/*
 * When run, registers itself with SpinSession, then sends each entry of the static angles array
 * through SpinLauncher.send with a 100 ms pause between sends.
 */
package unnamed;

/**
 * Sends one spin per entry of angles, in order, unless the session is reset meanwhile.
 */
public class SpinTask extends Thread {
   public static int angle;
   public static int[] angles = new int[0];
   private final short wheel;
   boolean cancelled;

   public SpinTask(short angle) {
      this.wheel = angle;
   }

   public void run() {
      SpinSession.getInstance().task = this;
      // Takes the current array reference, so a new array assigned to angles during the run does
      // not change this series.
      int[] list = angles;
      for (int i = 0; i < list.length && !cancelled; i++) {
         SpinLauncher.send(wheel, list[i]);
         try {
            Thread.sleep(100);
         } catch (InterruptedException e) {
            // An interrupt ends the series at once.
            return;
         }
      }
   }
}
