/*
 * A plain record that DataCache.storeBlob fills from nine bytes per frame.
 */
package unnamed;

/** A rectangle of one of DataCache.images, in unscaled pixels. */
public class Frame {
   public int imageIndex;
   public int x;
   public int y;
   public int w;
   public int h;
}
