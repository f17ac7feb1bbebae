/*
 * Holds the tile list and looks up cached entries by the decimal text of their index. drawTile
 * copies a scaled region of a cached image to the screen.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/** The tiles of table 0 and the cached images, as the tile sprites draw them. */
public class TileBank {
   public static Tile[] tiles = new Tile[0];

   public static CachedData getCached(short index) {
      return (CachedData) DataCache.cache.get(String.valueOf(index));
   }

   /**
    * Height comes before width in the parameters. Source values are in unscaled units and
    * multiplied by BaseScreen.scale, so srcX 5 at scale 2 reads from x 10. The destination is not
    * scaled.
    */
   public static void drawTile(Graphics graphics, int srcX, int srcY, int srcHeight, int srcWidth, int imageIndex, int x, int y, int transform) {
      int scale = BaseScreen.scale;
      graphics.drawRegion(DataCache.images[imageIndex], srcX * scale, srcY * scale, srcWidth * scale, srcHeight * scale, transform, x, y, Graphics.TOP | Graphics.LEFT);
   }
}
