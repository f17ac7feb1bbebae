/*
 * Menu item passing type code 19 to MenuItem. It paints tile sprite 0 as a background, then the
 * sprite chosen by icons[index] on top at the same spot. Each is shifted by its first-frame
 * offsets times Config.scale, plus 2 pixels right and 21 down, with 20 more pixels down per scale
 * step above 1.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class PairedIconItem extends MenuItem {
   private final byte[] icons;
   private final int index;

   PairedIconItem(String label, int value, byte[] icons, int index) {
      super(label, (byte)19, value);
      this.icons = icons;
      this.index = index;
   }

   public final void paint(Graphics graphics, int x, int y) {
      TileSprite background;
      (background = (TileSprite)Sprites.get((short)0)).paintAt(graphics, x + 2 + background.offsetX[0] * Config.scale, y + 21 + (Config.scale - 1) * 20 + background.offsetY[0] * Config.scale, 0);
      TileSprite icon;
      (icon = (TileSprite)Sprites.get(this.icons[this.index])).paintAt(graphics, x + 2 + icon.offsetX[0] * Config.scale, y + 21 + (Config.scale - 1) * 20 + icon.offsetY[0] * Config.scale, 0);
   }
}
