/*
 * run loops while the connection is connected. Each frame is a type byte, a two-byte length and
 * that many payload bytes, all read through next, so decoding applies once the key is set. A -40
 * frame stores its payload as the key and marks the connection encrypted and ready; all other
 * frames go to SocialHandler. Any IOException ends the loop and disconnects.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * The reader thread: reads frames (type, two length bytes, payload), decoding every byte once the
 * key has arrived. Type -40 is the key; every other packet goes to SocialHandler. The connection
 * ends when the stream does.
 */
public class PacketReader implements Runnable {
   private final NetworkConnection connection;

   public PacketReader(NetworkConnection connection) {
      this.connection = connection;
   }

   private byte next(DataInputStream input) throws IOException {
      byte value = input.readByte();
      return connection.encrypted ? NetworkConnection.encryptByteOf(connection, value) : value;
   }

   public void run() {
      try {
         DataInputStream input = connection.input;
         while (connection.connected) {
            byte type = next(input);
            // Java evaluates the left call first, so the high byte comes first: 1 then 4 gives 1 *
            // 256 + 4 = 260.
            int length = (next(input) & 255) << 8 | next(input) & 255;
            byte[] data = new byte[length];
            for (int i = 0; i < length; i++) {
               data[i] = next(input);
            }
            // Stamped for every frame, key frames included.
            connection.lastActivity = System.currentTimeMillis();
            if (type == -40) {
               connection.key = data;
               // The key frame itself was read without decoding; every byte after it, including
               // the next frame's type, goes through encryptByteOf.
               connection.encrypted = true;
               connection.ready = true;
            } else {
               SocialHandler.getInstance().handlePacket(new Packet(type, data));
            }
         }
      } catch (IOException e) {
         NetworkConnection.disconnectFor(connection);
      }
   }
}
