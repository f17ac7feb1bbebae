/*
 * A Unit built from an index and type, plus one static int shared by all.
 */
package unnamed;

/** A unit of kind 1. */
public class Infantry extends Unit {
   public static int pending;

   public Infantry(int index, byte type) {
      super(index, type);
   }
}
