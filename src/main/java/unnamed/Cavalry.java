/*
 * Static counts shared by all cavalry, which GameWorld.rebuildUnits rewrites each time the units
 * are counted.
 */
package unnamed;

/** A unit of kind 3. */
public class Cavalry extends Unit {
   public static int count = -1;
   public static int pending;

   public Cavalry(int index, byte type) {
      super(index, type);
   }
}
