/*
 * Keeps floating bubbles placed by add at a point, with an optional image. Each paint call moves
 * every live bubble up one pixel and draws its image centred, or else its text. It also drops
 * bubbles that are no longer alive.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Floating numbers, labels and icons over the screen; each rises while it lasts, then goes.
 */
public class Hud {
   private final Vector items = new Vector();

   void add(Bubble bubble, int x, int y, Image image) {
      bubble.x = x;
      bubble.y = y;
      bubble.image = image;
      items.addElement(bubble);
   }

   public void paint(Graphics graphics) {
      graphics.setColor(0xFFFF00);
      // Walking from the end lets removeElementAt drop a dead bubble without skipping the one
      // after it.
      for (int i = items.size() - 1; i >= 0; i--) {
         Bubble bubble = (Bubble) items.elementAt(i);
         if (!bubble.alive()) {
            items.removeElementAt(i);
            continue;
         }
         // The rise is one pixel per paint, so its speed follows the repaint rate.
         bubble.y--;
         if (bubble.image != null) {
            graphics.drawImage(bubble.image, bubble.x, bubble.y, Graphics.HCENTER | Graphics.VCENTER);
         } else if (bubble.text != null) {
            Popup.font.drawString(graphics, bubble.text, bubble.x, bubble.y, 2);
         }
      }
   }
}
