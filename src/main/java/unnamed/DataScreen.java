/*
 * A singleton screen whose update does nothing and whose transition painting is just its normal
 * paint.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/** Compared with the current screen by GameScreen; no part of this client shows it. */
public class DataScreen extends GameScreen {
   public static DataScreen instance = new DataScreen();

   public void paintTransition(Graphics graphics) {
      paint(graphics);
   }

   public void onUpdate() {
   }
}
