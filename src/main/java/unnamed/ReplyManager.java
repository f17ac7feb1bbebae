/*
 * Builds the reply packet and passes it to the shared NetworkConnection through handlePacket.
 */
package unnamed;

import java.io.IOException;

/** Request -16: the reply to a message, int message id and byte code. */
public class ReplyManager {
   private static ReplyManager instance;

   public static ReplyManager getInstance() {
      if (instance == null) {
         instance = new ReplyManager();
      }
      return instance;
   }

   public void send(int messageId, int code) {
      Packet packet = new Packet((byte) -16);
      // An IOException while writing is ignored, and the packet is handed on anyway.
      try {
         packet.outStream.writeInt(messageId);
         packet.outStream.writeByte(code);
      } catch (IOException e) {
      }
      NetworkConnection.getInstance().handlePacket(packet);
   }
}
