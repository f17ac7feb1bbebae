/*
 * Holds one animated sprite's settings and draws a chosen frame. Drawing goes either through a
 * cached frame drawer or by copying a scaled region of a cached image.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class AnimSprite {
   public String name;
   public String text;
   public short offsetX;
   public short offsetY;
   public short index;
   public byte[] data;
   public short[] frames;
   public short[] offsets = new short[2];
   public short duration;
   public byte layer = 1;
   public short sourceIndex = -1;
   public boolean useImage = false;
   public short flags;

   public final void draw(Graphics graphics, int frameIndex, int x, int y, int anchor) {
      if(this.useImage) {
         DataCache.drawFrame(graphics, this.frames[frameIndex], x, y, anchor);
         return;
      }

      // frameIndex selects an entry of frames, which in turn indexes DataCache.frames. The source
      // rectangle is multiplied by BaseScreen.scale, so with scale 2 a frame at x 10 and width 16
      // is read from x 20 with width 32. Transform 0 draws it unrotated.
      Frame frame = DataCache.frames[this.frames[frameIndex]];
      graphics.drawRegion(DataCache.images[frame.imageIndex], frame.x * BaseScreen.scale, frame.y * BaseScreen.scale, frame.w * BaseScreen.scale, frame.h * BaseScreen.scale, 0, x, y, anchor);
   }
}
