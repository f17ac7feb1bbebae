/*
 * Keeps a static table of sprites keyed by Integer id. get looks an id up, and draw casts the
 * entry to TileSprite and paints it, mirrored when its flag is nonzero.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/** The tile sprites by id; a sprite whose flag is set is drawn mirrored. */
public class Sprites {
   public static Hashtable sprites = new Hashtable();

   public static BaseSprite get(short id) {
      // The keys are Integer objects, so the short id is boxed as an Integer to match the stored
      // keys.
      return (BaseSprite) sprites.get(new Integer(id));
   }

   /** Draws the sprite at (x, y), its layers' offsets placing it; an unknown id draws nothing. */
   public static void draw(Graphics graphics, int id, int x, int y, int anchor) {
      TileSprite sprite = (TileSprite) get((short) id);
      if (sprite != null) {
         sprite.paintAt(graphics, x, y, sprite.flag != 0 ? Sprite.TRANS_MIRROR : 0);
      }
   }
}
