/*
 * Each request becomes a Packet with one int written to its output stream and is handed to the
 * connection's handlePacket. An IOException while writing is swallowed, and the packet is still
 * passed on.
 */
package unnamed;

import java.io.IOException;

/**
 * Requests by number: -14 join a room (int room), -15 open a zone's lobby (int zone).
 */
public class Network {
   private static Network instance;

   public static Network getInstance() {
      if (instance == null) {
         instance = new Network();
      }
      return instance;
   }

   public void joinRoom(int roomId) {
      send((byte) -14, roomId);
   }

   public void openZone(int zoneId) {
      send((byte) -15, zoneId);
   }

   /** A request whose payload is one int. */
   static void send(byte type, int value) {
      Packet packet = new Packet(type);
      try {
         packet.outStream.writeInt(value);
      } catch (IOException e) {
      }
      NetworkConnection.getInstance().handlePacket(packet);
   }
}
