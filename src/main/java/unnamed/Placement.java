/*
 * Plain data holder: map coordinates and the id of the item placed there.
 */
package unnamed;

/** An item placed on the city map. */
public class Placement {
   public int x;
   public int y;
   public int itemId;
}
