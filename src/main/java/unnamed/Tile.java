/*
 * A plain record of a source rectangle in the DataCache image chosen by imageIndex, plus an Image
 * cut from that rectangle.
 */
package unnamed;

import javax.microedition.lcdui.Image;

/** A region of one of DataCache.images, and the icon cut from it. */
public class Tile {
   public int srcX;
   public int srcY;
   public int srcWidth;
   public int srcHeight;
   public int imageIndex;
   public Image icon;
}
