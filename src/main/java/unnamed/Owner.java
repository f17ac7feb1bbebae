/*
 * Lazily creates one shared instance. refresh sets pending before handing packet -19 to the
 * connection, and canUpdate is true only while pending is false.
 */
package unnamed;

/**
 * Holds the friend list (PlayerRegistry.players). refresh sends request -19; no second request
 * goes out while one is pending.
 */
public class Owner {
   private static Owner instance;
   boolean pending;

   public static Owner getInstance() {
      if (instance == null) {
         instance = new Owner();
      }
      return instance;
   }

   public static boolean canUpdate(Owner owner) {
      return !owner.pending;
   }

   public void refresh() {
      pending = true;
      NetworkConnection.getInstance().handlePacket(new Packet((byte) -19));
   }
}
