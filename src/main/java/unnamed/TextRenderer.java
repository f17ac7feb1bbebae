/*
 * Contract for drawing and measuring text: drawing at an anchor, width and line height, wrapping
 * or splitting to a width, and string replacement and splitting.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public interface TextRenderer {
   void drawString(Graphics graphics, String text, int x, int y, int anchor);

   int stringWidth(String text);

   String[] wrapText(String text, int width);

   Vector splitText(String text, int width);

   String replaceText(String text, String target, String replacement);

   String[] splitByDelimiter(String text, String delimiter);

   int lineHeight();
}
