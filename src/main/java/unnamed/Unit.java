/*
 * A GameObject record for one unit. The constructor stores the type byte as itemId and lays units
 * out in rows of six, 24 pixels apart across and 20 pixels apart down.
 */
package unnamed;

/**
 * One unit of the city, of the item type it was built as; count is its cargo once the units are
 * rebuilt.
 */
public class Unit extends GameObject {
   public boolean[] flags = new boolean[2];
   public int count;
   public int itemId;
   public byte state;
   public int targetId;
   public byte stance;
   public byte cargo;
   public boolean selected;

   public Unit(int index, byte type) {
      itemId = type;
      // Example: index 7 is column 1, row 1, which gives posX 40 and posY 170.
      posX = 16 + index % 6 * 24;
      posY = 150 + index / 6 * 20;
      yOffset = 10;
   }
}
