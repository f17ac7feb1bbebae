/*
 * A plain lobby row filled by SocialHandler.readRooms; feeText is the fee shortened for display.
 */
package unnamed;

/** One room of the lobby's list. */
public class RoomEntry {
   public int id;
   public int fee;
   public String feeText;
   public boolean locked;
   public boolean playing;
   public int playerCount;
   public int icon;
}
