/*
 * A plain record. xs and ys start empty rather than null, so code can loop over a path before one
 * has been read.
 */
package unnamed;

/** One of the six slots of module 3, with its path. */
public class Slot {
   public int state;
   public byte id;
   public byte kind;
   public short x;
   public short y;
   public short[] xs = new short[0];
   public short[] ys = new short[0];
}
