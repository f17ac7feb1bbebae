/*
 * Sends request -18 carrying the wheel as a short, on its own thread once started. An IOException
 * while writing is dropped, and the packet is still handed to the connection.
 */
package unnamed;

import java.io.IOException;

/** Request -18 cancels the spin options of a wheel: short wheel. */
public class SpinCancelTask extends Thread {
   private final short wheel;

   public SpinCancelTask(short angle) {
      this.wheel = angle;
   }

   public void run() {
      Packet packet = new Packet((byte) -18);
      try {
         packet.outStream.writeShort(wheel);
      } catch (IOException e) {
      }
      NetworkConnection.getInstance().handlePacket(packet);
   }
}
