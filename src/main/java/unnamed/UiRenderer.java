/*
 * Stateless drawing helpers that take layout values from Popup statics and colours from the Theme
 * singleton.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Draws the shared parts of the screens: the three soft keys, frames, grids, panels and boxes.
 */
public class UiRenderer {

   public void drawMenu(Graphics graphics, MenuItem first, MenuItem second, MenuItem third) {
      // Labels sit 2 pixels below the top of the first touch area, and the clip ends one
      // bottom-bar height below that line.
      int y = Popup.touchAreas[0].top + 2;
      // panels leave their own clip set
      graphics.setClip(0, 0, Popup.screenWidth, y + Popup.bottomBarHeight);
      graphics.setColor(Theme.getInstance().textColor);
      // Each slot is optional, and a null item draws nothing. The labels are placed at x 2, at
      // centerX and at 2 pixels from the right edge, with anchor values 0, 2 and 1.
      if (first != null) {
         Popup.font.drawString(graphics, first.label, 2, y, 0);
      }
      if (second != null) {
         Popup.font.drawString(graphics, second.label, Popup.centerX, y, 2);
      }
      if (third != null) {
         Popup.font.drawString(graphics, third.label, Popup.screenWidth - 2, y, 1);
      }
   }

   /** The soft key under the pointer: 0 left, 1 middle, 2 right third of the bar. */
   public int selectedIndex() {
      // Example: with a width of 240, pointer x 200 gives 600 / 240 = 2. A pointer x equal to the
      // width gives 3, which is clamped to 2.
      int index = Popup.pointerX * 3 / Popup.screenWidth;
      return index > 2 ? 2 : index;
   }

   /**
    * drawRect covers width + 1 by height + 1 pixels, so the outline reaches one pixel past the
    * filled area on the right and bottom.
    */
   public void drawFrame(Graphics graphics, int x, int y, int width, int height) {
      graphics.setColor(Theme.getInstance().fillColor);
      graphics.fillRect(x, y, width, height);
      graphics.setColor(Theme.getInstance().frameColor);
      graphics.drawRect(x, y, width, height);
   }

   /** Cells in rows of columns, scrolled by Scroller.scrollY; the cell at page is marked when focused. */
   public void drawGrid(Graphics graphics, int cellSize, int columns, int rows, boolean focused, int page, int[] cells) {
      // Centres the grid on Popup.centerX and centerY. Example: cellSize 20 with 4 columns gives
      // left = centerX - 40.
      int left = Popup.centerX - cellSize * columns / 2;
      int top = Popup.centerY - cellSize * rows / 2;
      // The extra pixel keeps the right and bottom outline inside the clip.
      graphics.setClip(left, top, cellSize * columns + 1, cellSize * rows + 1);
      // A null cells array draws no cells but still restores the clip.
      for (int i = 0; cells != null && i < cells.length; i++) {
         int x = left + i % columns * cellSize;
         // Only y scrolls, and cells scrolled out of the grid area are clipped.
         int y = top + i / columns * cellSize - Scroller.scrollY;
         graphics.setColor(Theme.getInstance().frameColor);
         // The focused cell is filled, and the others are outlined.
         if (focused && i == page) {
            graphics.fillRect(x, y, cellSize, cellSize);
         } else {
            graphics.drawRect(x, y, cellSize, cellSize);
         }
         graphics.setColor(Theme.getInstance().textColor);
         Popup.smallFont.drawString(graphics, String.valueOf(cells[i]), x + cellSize / 2, y + 2, 2);
      }
      // Restores the full-screen clip so later drawing is not confined to the grid.
      graphics.setClip(0, 0, Popup.screenWidth, Popup.screenHeight);
   }

   /** A filled panel with a frame and a title tab; the flags a to d are not used here. */
   public void drawPanel(Graphics graphics, int x, int y, int height, int width, int a, int b, int frameColor, int titleWidth, int topMargin, int c, int d, int textColor, int fillColor, String title) {
      // Height comes before width in the parameters. The body starts topMargin below y, and the
      // title tab is drawn from y at titleWidth by BaseScreen.titleHeight, on top of the body's
      // upper edge wherever they overlap.
      graphics.setColor(fillColor);
      graphics.fillRect(x, y + topMargin, width, height - topMargin);
      graphics.setColor(frameColor);
      graphics.drawRect(x, y + topMargin, width, height - topMargin);
      graphics.fillRect(x, y, titleWidth, BaseScreen.titleHeight);
      graphics.setColor(textColor);
      Popup.text.drawString(graphics, title, x + titleWidth / 2, y + 2, 2);
   }

   /** A centred box of text lines, for the loading view. */
   public void drawBox(Graphics graphics, String[] lines) {
      int lh = Popup.text.lineHeight();
      // Four pixels of padding go above and below the lines. Example: 3 lines at a line height of
      // 12 give 44.
      int height = lines.length * lh + 8;
      // The box leaves 8 pixels on each side of the screen.
      drawFrame(graphics, 8, Popup.centerY - height / 2, Popup.screenWidth - 16, height);
      graphics.setColor(Theme.getInstance().textColor);
      for (int i = 0; i < lines.length; i++) {
         Popup.text.drawString(graphics, lines[i], Popup.centerX, Popup.centerY - height / 2 + 4 + i * lh, 2);
      }
   }
}
