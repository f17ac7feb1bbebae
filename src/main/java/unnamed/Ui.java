/*
 * Tracks whether the canvas reports pointer events, and draws the soft-key bar in screen
 * coordinates.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class Ui {
   public static boolean touch;

   /** Takes the touch mode from the canvas again. */
   public static void reset() {
      touch = Popup.canvas != null && Popup.canvas.hasPointerEvents();
   }

   /** Draws the soft keys in screen coordinates, whatever translation the screen left. */
   public static void drawCommands(Graphics graphics, MenuItem first, MenuItem second, MenuItem third) {
      // Translating by minus the current offset puts the origin back at the screen corner. The
      // full-screen clip then undoes any clip a screen left, so the background and menu are not
      // cut off by it.
      graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
      graphics.setClip(0, 0, Popup.screenWidth, Popup.screenHeight);
      Popup.drawBackground(graphics);
      Popup.renderer.drawMenu(graphics, first, second, third);
   }
}
