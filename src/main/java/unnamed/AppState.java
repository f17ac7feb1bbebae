/*
 * Holds static state only: Chat adds and removes the player records, and getPlayer scans them by
 * id. The icon image is built once, at class load, as a solid green 12x12 square.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * App-wide state: the entities of the world (the player records, flags 9), the app state number
 * (25 opens the city, 24 while it runs) and the city's tile size.
 */
public class AppState {
   public static Vector entities = new Vector();
   public static Image iconImage;
   public static int state;
   public static int tileSize = 16;

   static {
      iconImage = Image.createImage(12, 12);
      Graphics g = iconImage.getGraphics();
      g.setColor(0x00CC66);
      g.fillRect(0, 0, 12, 12);
   }

   /**
    * Linear scan that returns the first record with the id, or null when none matches; every
    * element must be a Player2 or the cast throws.
    */
   public static Player2 getPlayer(int id) {
      for (int i = 0; i < entities.size(); i++) {
         Player2 player = (Player2) entities.elementAt(i);
         if (player.id == id) {
            return player;
         }
      }
      return null;
   }
}
