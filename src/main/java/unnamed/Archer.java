/*
 * Static counts shared by all archers, which GameWorld.rebuildUnits rewrites each time the units
 * are counted.
 */
package unnamed;

/** A unit of kind 2. */
public class Archer extends Unit {
   public static int count = -1;
   public static int pending;

   public Archer(int index, byte type) {
      super(index, type);
   }
}
