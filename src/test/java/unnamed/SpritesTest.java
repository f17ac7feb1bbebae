/*
 * Checks how Sprites.draw finds pixels for a sprite id. Packet 54 defines each sprite by kind,
 * flag and tile. Image data comes from packet 56 or from a packet-82 cache entry, and tiles or
 * frames come from packets 51 and 55. draw() paints onto a black 20x4 image and reads row 1 back
 * as letters R, B or 0 per pixel, so each assertion shows both where the sprite is placed and
 * whether it is mirrored.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class SpritesTest {

   /** An 8x4 PNG, red on the left half, blue on the right. */
   private static byte[] png() throws Exception {
      BufferedImage image = new BufferedImage(8, 4, BufferedImage.TYPE_INT_RGB);
      for (int x = 0; x < 8; x++) {
         for (int y = 0; y < 4; y++) {
            image.setRGB(x, y, x < 4 ? 0xFF0000 : 0xFF);
         }
      }
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      ImageIO.write(image, "png", out);
      return out.toByteArray();
   }

   private static void sprite(int id, int kind, int flag, int tile) throws Exception {
      // Packet 54: short id, short kind, short 5, byte flag, short tile, then bytes 1 and 0.
      TestSupport.feed(54, TestSupport.bytes().s(id).s(kind).s(5).b(flag).s(tile).b(1).b(0));
   }

   /** The colours of row 1 of a 20x4 black image after the sprite (or else frame 0) is drawn at x 10. */
   private static String draw(int id, AnimSprite frames) {
      Image image = Image.createImage(20, 4);
      // A fresh Graphics draws in black, so this blackens the whole image before drawing.
      image.getGraphics().fillRect(0, 0, 20, 4);
      if (frames != null) {
         frames.draw(image.getGraphics(), 0, 10, 0, 0);
      }
      Sprites.draw(image.getGraphics(), id, 10, 0, 3);
      int[] row = new int[20];
      image.getRGB(row, 0, 20, 0, 1, 20, 1);
      StringBuffer text = new StringBuffer();
      for (int x = 0; x < 20; x++) {
         // Any red bit gives R, otherwise any blue bit gives B, else 0. A pixel that is both red
         // and blue would count as R.
         text.append((row[x] & 0xFF0000) != 0 ? 'R' : (row[x] & 0xFF) != 0 ? 'B' : '0');
      }
      return text.toString();
   }

   @Test
   public void tileSpriteDrawsItsTileAtItsOffsetAndMirroredWhenFlagged() throws Exception {
      TestSupport.start();
      TestSupport.feed(-42, TestSupport.bytes().b(4));
      SocialHandler.getInstance().handlePacket(new Packet((byte) 56, png()));
      // In module 4, packet 51 defines tile 0 as an 8x4 region from (0,0), referring to the last
      // slot of DataCache.images.
      TestSupport.feed(51, TestSupport.bytes().b(5).s(0).s(0).s(0).s(0).s(0).s(8).s(0).s(4).s(0).s(DataCache.images.length - 1).i(0).i(5));
      sprite(501, 0, 0, 0);
      sprite(502, 0, 1, 0);
      // Sprite 501 puts red at x 11 to 14 and blue at 15 to 18. The flagged 502 is drawn mirrored,
      // blue first, at x 1 to 8.
      assertEquals("00000000000RRRRBBBB0", draw(501, null));
      assertEquals("0BBBBRRRR00000000000", draw(502, null));
   }

   @Test
   public void cachedImageDrawsUnlessItsSlotIsMinusOneAndKindMinusOneDrawsNothing() throws Exception {
      TestSupport.start();
      TestSupport.feed(-42, TestSupport.bytes().b(4));
      byte[] data = png();
      // Packet 82 for slot 31: short 31, then a length of 2 × byte count + 4. Two pairs 1,0
      // follow, then each PNG byte after a byte 1.
      TestSupport.Bytes packed = TestSupport.bytes().s(31).s(2 * data.length + 4).b(1).b(0).b(1).b(0);
      for (int i = 0; i < data.length; i++) {
         packed.b(1).b(data[i]);
      }
      TestSupport.feed(82, packed);
      // Slot 32 receives only the pairs 1,-1 and 1,-1. The sprite on it draws nothing, and kind -1
      // draws nothing either.
      TestSupport.feed(82, TestSupport.bytes().s(32).s(4).b(1).b(-1).b(1).b(-1));
      sprite(503, 2000, 0, 31);
      sprite(504, 2000, 0, 32);
      sprite(505, -1, 0, 0);
      assertEquals("00000000000RRRRBBBB0", draw(503, null));
      assertEquals("00000000000000000000", draw(504, null));
      assertEquals("00000000000000000000", draw(505, null));
   }

   @Test
   public void frameTableFramesAreDrawnByTheAnimatedSprite() throws Exception {
      TestSupport.start();
      TestSupport.feed(-42, TestSupport.bytes().b(4));
      SocialHandler.getInstance().handlePacket(new Packet((byte) 56, png()));
      // Packet 55 sets up a frame table. Frame 1 drawn by the AnimSprite at x 10 leaves blue at x
      // 10 to 12.
      TestSupport.feed(55, TestSupport.bytes().b(0).s(0).s(0).s(1).s(1).b(DataCache.images.length - 1).s(4).s(0).s(3).s(4));
      AnimSprite sprite = new AnimSprite();
      sprite.frames = new short[] {1};
      assertEquals("0000000000BBB0000000", draw(-9, sprite));
   }
}
