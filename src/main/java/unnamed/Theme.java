/*
 * Holds the shared colours in a lazily created singleton. The constructor paints an icon image
 * whose size follows Config.scale.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Colours of frames, text and fills, and the sheet the status icons are cut from.
 */
public class Theme {
   public static int topMargin = 4;
   private static Theme instance;
   public int frameColor = 0x2E5A88;
   public int textColor = 0xFFFFFF;
   public int fillColor = 0x303848;
   public Image iconFont;

   public static Theme getInstance() {
      if (instance == null) {
         // The singleton always uses 0xFFCC00 as the icon fill colour.
         instance = new Theme(0xFFCC00);
      }
      return instance;
   }

   /** The icon sheet holds two 13x13 squares per scale step, one above the other. */
   public Theme(int iconColor) {
      // The image is 13 by 26 units times Config.scale, so at scale 2 it is 26 by 52 pixels.
      iconFont = Image.createImage(13 * Config.scale, 26 * Config.scale);
      Graphics g = iconFont.getGraphics();
      g.setColor(iconColor);
      g.fillRect(0, 0, 13 * Config.scale, 26 * Config.scale);
      g.setColor(0);
      // The black outline covers only the top square. drawRect spans width + 1 pixels, so at scale
      // 1 an outline of 12 reaches the last of the 13 columns exactly.
      g.drawRect(0, 0, 12 * Config.scale, 12 * Config.scale);
   }
}
