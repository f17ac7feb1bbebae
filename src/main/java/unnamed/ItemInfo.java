/*
 * A plain record filled in by callers; both sprite ids start at -1, meaning none.
 */
package unnamed;

/** The definition of an item type: its unit kind (1 to 4, else none) and its sprites (-1 for none). */
public class ItemInfo {
   public short id;
   public int kind;
   public int iconId = -1;
   public int overlayId = -1;
}
