/*
 * Wraps one MIDP Font for the text routines: drawing with a small anchor code, width and height
 * queries, and word wrapping built on splitByDelimiter. wrapText is splitText copied into an
 * array, and replaceText and splitByDelimiter are plain indexOf scans.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * TextRenderer over a MIDP Font. Anchor 0 is left, 1 right and 2 centred, all at the top.
 */
public class FontRenderer implements TextRenderer {
   private final Font font;

   public FontRenderer(Font font) {
      this.font = font;
   }

   public void drawString(Graphics graphics, String text, int x, int y, int anchor) {
      // The font is set on every call because the Graphics passed in may hold another font from
      // earlier drawing.
      graphics.setFont(font);
      // Any anchor other than 1 or 2 falls back to left.
      int horizontal = anchor == 1 ? Graphics.RIGHT : anchor == 2 ? Graphics.HCENTER : Graphics.LEFT;
      graphics.drawString(text, x, y, horizontal | Graphics.TOP);
   }

   public int stringWidth(String text) {
      return font.stringWidth(text);
   }

   public String[] wrapText(String text, int width) {
      Vector lines = splitText(text, width);
      String[] result = new String[lines.size()];
      lines.copyInto(result);
      return result;
   }

   /** Breaks at spaces and at '\n'; a word wider than the line stands alone. */
   public Vector splitText(String text, int width) {
      Vector lines = new Vector();
      String[] paragraphs = splitByDelimiter(text, "\n");
      for (int p = 0; p < paragraphs.length; p++) {
         String[] words = splitByDelimiter(paragraphs[p], " ");
         String line = "";
         for (int i = 0; i < words.length; i++) {
            // Words join with one space; when "aa bb" fits the width but "aa bb cc" does not, "aa
            // bb" is emitted and "cc" starts the next line.
            String next = line.length() == 0 ? words[i] : line + " " + words[i];
            // The check for an empty line means the first word of a line is always taken, however
            // wide it is.
            if (line.length() > 0 && font.stringWidth(next) > width) {
               lines.addElement(line);
               next = words[i];
            }
            line = next;
         }
         // Each paragraph's last line is always added, so "a\n\nb" yields an empty middle line.
         lines.addElement(line);
      }
      return lines;
   }

   public String replaceText(String text, String target, String replacement) {
      StringBuffer result = new StringBuffer();
      int start = 0;
      int found;
      while ((found = text.indexOf(target, start)) >= 0) {
         result.append(text.substring(start, found)).append(replacement);
         // Searching resumes after the match, so the inserted text is never scanned again; the
         // target must be non-empty, since an empty one matches at start forever.
         start = found + target.length();
      }
      return result.append(text.substring(start)).toString();
   }

   public String[] splitByDelimiter(String text, String delimiter) {
      Vector parts = new Vector();
      int start = 0;
      int found;
      while ((found = text.indexOf(delimiter, start)) >= 0) {
         parts.addElement(text.substring(start, found));
         start = found + delimiter.length();
      }
      // The remainder after the last delimiter is always added: "a,b," splits into "a", "b" and
      // "", and text without the delimiter gives one part.
      parts.addElement(text.substring(start));
      String[] result = new String[parts.size()];
      parts.copyInto(result);
      return result;
   }

   public int lineHeight() {
      return font.getHeight();
   }
}
