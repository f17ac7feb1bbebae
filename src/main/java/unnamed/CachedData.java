/*
 * Decodes one cache entry when constructed; when slot is -1, image stays null and width and height
 * stay 0.
 */
package unnamed;

import javax.microedition.lcdui.Image;

/** A cached image: a short slot (-1 for an unused entry), then PNG bytes. */
public class CachedData {
   public int slot;
   public Image image;
   public int width;
   public int height;

   public CachedData(byte[] data) {
      // A big-endian signed short: the bytes 0xFF, 0xFF give -1, and masking the low byte stops it
      // from sign-extending.
      slot = (short) (data[0] << 8 | data[1] & 255);
      if (slot != -1) {
         image = Image.createImage(data, 2, data.length - 2);
         width = image.getWidth();
         height = image.getHeight();
      }
   }
}
