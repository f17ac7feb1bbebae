package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A band of the given width that sweeps once across the screen.
 */
public class Transition {
   private static int width;
   private static int x = -1;

   public static void start(int bandWidth) {
      width = bandWidth;
      x = -bandWidth;
   }

   static void paint(Graphics graphics) {
      if (x < 0 - width || x >= Popup.screenWidth) {
         return;
      }
      graphics.setColor(Theme.getInstance().frameColor);
      graphics.fillRect(x, 0, width, Popup.screenHeight);
      x += width / 2 + 1;
   }
}
