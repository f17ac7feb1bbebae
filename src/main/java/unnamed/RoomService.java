/*
 * A singleton that encodes lobby requests into Packet objects and hands each one to the shared
 * NetworkConnection's handlePacket. Requests -11 and -13 carry no body.
 */
package unnamed;

import java.io.IOException;

/**
 * Lobby requests: -10 join a table (byte section, int table, UTF password), -11 quick play,
 * -12 refresh a section (byte section), -13 leave.
 */
public class RoomService {
   private static RoomService instance;

   public static RoomService getInstance() {
      if (instance == null) {
         instance = new RoomService();
      }
      return instance;
   }

   public void joinTable(byte roomNumber, int tableId, String password) {
      Packet packet = new Packet((byte) -10);
      // The field order is byte, int, UTF. An IOException while writing is ignored, and the packet
      // is still handed on.
      try {
         packet.outStream.writeByte(roomNumber);
         packet.outStream.writeInt(tableId);
         packet.outStream.writeUTF(password);
      } catch (IOException e) {
      }
      NetworkConnection.getInstance().handlePacket(packet);
   }

   public void quickPlay() {
      NetworkConnection.getInstance().handlePacket(new Packet((byte) -11));
   }

   public void refresh(byte roomNumber) {
      Packet packet = new Packet((byte) -12);
      try {
         // Same handling: a write failure is ignored and the request is sent anyway.
         packet.outStream.writeByte(roomNumber);
      } catch (IOException e) {
      }
      NetworkConnection.getInstance().handlePacket(packet);
   }

   public void leave() {
      NetworkConnection.getInstance().handlePacket(new Packet((byte) -13));
   }
}
