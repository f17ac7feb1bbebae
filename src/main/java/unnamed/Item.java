/*
 * Wraps a single short item id given at construction.
 */
package unnamed;

/** One item a player carries. */
public class Item {
   public short id;

   public Item(short id) {
      this.id = id;
   }
}
