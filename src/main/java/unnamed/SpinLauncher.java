/*
 * Builds and sends request -17, writing the wheel and one spin angle as two shorts. launch takes
 * its angle from the static SpinTask.angle, while SpinTask calls send directly, once for each
 * queued angle.
 */
package unnamed;

import java.io.IOException;

/**
 * Request -17 is one spin: short wheel (the menu's angle), short spin angle.
 */
public class SpinLauncher {
   private static SpinLauncher instance;

   public static SpinLauncher getInstance() {
      if (instance == null) {
         instance = new SpinLauncher();
      }
      return instance;
   }

   /** One spin by SpinTask.angle; the context is not used here. */
   public void launch(Object context, short angle) {
      send(angle, SpinTask.angle);
   }

   static void send(short wheel, int angle) {
      Packet packet = new Packet((byte) -17);
      try {
         packet.outStream.writeShort(wheel);
         // angle is an int, but writeShort keeps only its low 16 bits, so values outside the short
         // range wrap.
         packet.outStream.writeShort(angle);
      } catch (IOException e) {
      }
      NetworkConnection.getInstance().handlePacket(packet);
   }
}
