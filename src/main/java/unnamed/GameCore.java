/*
 * A plain record of the signed-in account; setSlot writes only the middle of the three slots.
 */
package unnamed;

/**
 * The signed-in account: its id, slots, level, currencies and zone.
 */
public class GameCore {
   public int id;
   public int[] slots = new int[3];
   public short level;
   public boolean inGame;
   public int[] currencies = new int[4];
   public int zoneId;

   public void setSlot(int value) {
      slots[1] = value;
   }
}
