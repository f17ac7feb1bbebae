/*
 * A static store that the data packets fill and the drawing code reads. storeData appends images
 * in arrival order, so an image's index is its arrival position. storeBlob replaces the frame
 * table, and storeTable either rebuilds TileBank.tiles, cutting each icon from an image already
 * loaded, or adds item types. storeChunk files tile sprites into Sprites.sprites, and reset cuts
 * the icons again for tiles that arrived before their images.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The art and tables the city module's data packets load: 56 an image (PNG bytes), 55 the frame
 * table, 54 a tile sprite, 51 a table of tiles or item types, 82 a cached image.
 */
public class DataCache {
   public static Hashtable cache = new Hashtable();
   public static Frame[] frames = new Frame[0];
   public static Image[] images = new Image[0];
   public static int state;
   private static final Hashtable items = new Hashtable();

   /** The whole image with that index. */
   public static void drawFrame(Graphics graphics, short frame, int x, int y, int anchor) {
      // frame must be below images.length, or the array access throws.
      graphics.drawImage(images[frame], x, y, anchor);
   }

   public static ItemInfo itemInfo(int id) {
      // An unknown id gets a fresh ItemInfo with only its id set, and that object is not stored,
      // so callers never get null and a later table can still add the real entry.
      ItemInfo info = (ItemInfo) items.get(new Integer(id));
      if (info == null) {
         info = new ItemInfo();
         info.id = (short) id;
      }
      return info;
   }

   /** Cuts the tiles' icons again from the images loaded by now. */
   public static void reset() {
      for (int i = 0; i < TileBank.tiles.length; i++) {
         cutIcon(TileBank.tiles[i]);
      }
   }

   private static void cutIcon(Tile tile) {
      // A tile whose image has not arrived keeps its old icon (null on a new tile) until reset
      // runs after more images load.
      if (tile.imageIndex < images.length) {
         tile.icon = Util.makeIcon(tile.srcX, tile.srcY, tile.srcWidth, tile.srcHeight, images[tile.imageIndex]);
      }
   }

   /**
    * Table 0 holds tiles of five values (x, y, width, height, image index) and replaces the tile
    * bank; table 1 holds item types of four (id, unit kind, icon sprite, overlay sprite).
    */
   public static void storeTable(byte count, short[] values, int first, int second) {
      if (first == 0) {
         // Integer division drops a trailing partial record: count 12 with a record width of 5
         // makes two tiles from values 0 to 9.
         Tile[] tiles = new Tile[count / second];
         for (int i = 0; i < tiles.length; i++) {
            Tile tile = tiles[i] = new Tile();
            tile.srcX = values[i * second];
            tile.srcY = values[i * second + 1];
            tile.srcWidth = values[i * second + 2];
            tile.srcHeight = values[i * second + 3];
            tile.imageIndex = values[i * second + 4];
            cutIcon(tile);
         }
         TileBank.tiles = tiles;
      } else {
         // The loop stops before a partial record: count 10 with width 4 stores the ids at values
         // 0 and 4 and skips the last two; a later entry with the same id replaces the earlier
         // one.
         for (int i = 0; i + second <= count; i += second) {
            ItemInfo info = new ItemInfo();
            info.id = values[i];
            info.kind = values[i + 1];
            info.iconId = values[i + 2];
            info.overlayId = values[i + 3];
            items.put(new Integer(info.id), info);
         }
      }
   }

   /** Sprite first of kind second: a mirror flag byte, then per layer a tile short and x, y bytes. */
   public static void storeChunk(short first, short second, byte[] chunk) {
      TileSprite sprite = new TileSprite();
      sprite.kind = second;
      sprite.flag = chunk[0];
      // Each layer takes four bytes after the flag byte, so a 9-byte chunk gives two layers and
      // stray trailing bytes are skipped.
      sprite.layers = (chunk.length - 1) / 4;
      sprite.tileIndices = new short[sprite.layers];
      sprite.offsetX = new byte[sprite.layers];
      sprite.offsetY = new byte[sprite.layers];
      for (int i = 0; i < sprite.layers; i++) {
         int at = 1 + i * 4;
         // The tile index is a big-endian signed short, and the offsets are signed bytes from -128
         // to 127.
         sprite.tileIndices[i] = (short) (chunk[at] << 8 | chunk[at + 1] & 255);
         sprite.offsetX[i] = chunk[at + 2];
         sprite.offsetY[i] = chunk[at + 3];
      }
      Sprites.sprites.put(new Integer(first), sprite);
   }

   /** The frame table: per frame a byte image index and shorts x, y, width, height. */
   public static void storeBlob(byte[] blob) {
      DataInputStream in = new DataInputStream(new ByteArrayInputStream(blob));
      // Each frame takes 9 bytes (one byte and four shorts), so a 20-byte blob yields two frames
      // and leaves 2 bytes unread.
      Frame[] table = new Frame[blob.length / 9];
      try {
         for (int i = 0; i < table.length; i++) {
            Frame frame = table[i] = new Frame();
            frame.imageIndex = in.readByte();
            frame.x = in.readShort();
            frame.y = in.readShort();
            frame.w = in.readShort();
            frame.h = in.readShort();
         }
      } catch (IOException e) {
      }
      // The whole table is swapped in one assignment, so readers see either the old table or the
      // new one.
      frames = table;
   }

   /** One more image, from PNG bytes. */
   public static void storeData(byte[] data) {
      // Copying into an array one longer keeps every existing index valid; each call copies the
      // whole array.
      Image[] more = new Image[images.length + 1];
      System.arraycopy(images, 0, more, 0, images.length);
      more[images.length] = Image.createImage(data, 0, data.length);
      images = more;
   }
}
