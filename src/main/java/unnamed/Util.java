/*
 * Static helpers for a bounded random number, run-length decoding of byte pairs, and cutting a
 * sub-image from a sheet.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Image;

public class Util {
   private static final Random random = new Random();

   /** 0 up to bound - 1. */
   public static int random(int bound) {
      // Masking off the sign bit keeps the remainder non-negative.
      return (random.nextInt() & 0x7FFFFFFF) % bound;
   }

   /**
    * Run-length decoding of cached data: pairs of an unsigned count and the byte repeated that
    * many times.
    */
   public static byte[] unpack(byte[] packed) {
      int length = 0;
      // The first pass sums the counts so the result is allocated once. Both passes ignore a
      // trailing odd byte.
      for (int i = 0; i + 1 < packed.length; i += 2) {
         length += packed[i] & 255;
      }
      byte[] result = new byte[length];
      int position = 0;
      for (int i = 0; i + 1 < packed.length; i += 2) {
         // Example: {3, 7, 0, 9, 1, 5} decodes to 7, 7, 7, 5. A count of 0 emits nothing, and the
         // & 255 makes a byte of -1 count as 255.
         for (int n = packed[i] & 255; n > 0; n--) {
            result[position++] = packed[i + 1];
         }
      }
      return result;
   }

   public static Image makeIcon(int x, int y, int width, int height, Image sheet) {
      return Image.createImage(sheet, x, y, width, height, 0);
   }
}
