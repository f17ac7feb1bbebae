/*
 * start records the band width, places the band just left of the screen and remembers the current
 * screen. Each paint then advances the band by half its width plus one.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A band of the given width that sweeps once across the screen it was started on; the canvas
 * paints it, and it ends once another screen is current.
 */
public class Transition {
   private static int width;
   private static int x = -1;
   private static GameScreen screen;

   public static void start(int bandWidth) {
      width = bandWidth;
      x = -bandWidth;
      screen = Popup.currentScreen;
   }

   static void paint(Graphics graphics) {
      // Switching screens moves x to the right edge, so the band stops painting.
      if (screen != Popup.currentScreen) {
         x = Popup.screenWidth;
      }
      // Example: a width of 20 starts at x = -20 and moves 11 per paint until x reaches the screen
      // width.
      if (x < 0 - width || x >= Popup.screenWidth) {
         return;
      }
      graphics.setColor(Theme.getInstance().frameColor);
      graphics.fillRect(x, 0, width, Popup.screenHeight);
      x += width / 2 + 1;
   }
}
