/*
 * Menu item passing type code 16 to MenuItem, painting its icon's sprite centred on the given
 * point instead of text.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class ImageMenuItem extends MenuItem {
   private final IconInfo item;

   ImageMenuItem(String label, int value, IconInfo item) {
      super(label, (byte)16, value);
      this.item = item;
   }

   public final void paint(Graphics graphics, int x, int y) {
      Sprites.draw(graphics, this.item.spriteId, x, y, Graphics.HCENTER | Graphics.VCENTER);
   }
}
