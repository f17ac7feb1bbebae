/*
 * Loads an image and draws one frame of it by index. The frames lie in a single row, so the frame
 * number wraps around the column count and the source y is always 0.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** A sheet of equal frames side by side, loaded from a resource. */
public class SpriteDrawer {
   private Image sheet;
   private final int frameWidth;
   private final int frameHeight;

   public SpriteDrawer(String path, int frameWidth, int frameHeight) {
      this.frameWidth = frameWidth;
      this.frameHeight = frameHeight;
      try {
         sheet = Image.createImage(path);
      } catch (IOException e) {
         e.printStackTrace();
      }
   }

   public void drawFrame(int frame, int x, int y, int transform, int anchor, Graphics graphics) {
      int columns = sheet.getWidth() / frameWidth;
      // Example: a 96-pixel-wide sheet with 32-pixel frames has 3 columns, so frame 4 reads from x
      // = 4 % 3 * 32 = 32.
      graphics.drawRegion(sheet, frame % columns * frameWidth, 0, frameWidth, frameHeight, transform, x, y, anchor);
   }
}
