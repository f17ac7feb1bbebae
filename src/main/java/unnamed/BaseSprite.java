/*
 * Subclasses draw one layer; paintAt draws layers 0 to layers-1 in order, so later layers cover
 * earlier ones, and with zero layers nothing is drawn.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/** A sprite of layers drawn one over the other. */
public abstract class BaseSprite {
   public int kind;
   public int layers;

   public abstract void draw(Graphics g, int layer, int x, int y, int mode);

   /** All layers at (x, y); the anchor is the transform of the layers. */
   public void paintAt(Graphics graphics, int x, int y, int anchor) {
      for (int i = 0; i < layers; i++) {
         draw(graphics, i, x, y, anchor);
      }
   }
}
