/*
 * Lays a grid of fixed-size cells over the current screen and turns keys and taps into a cell
 * index. configure must run first: it fixes the geometry, resets the shared Scroller offset and
 * enables the grid. After that, Popup.update calls update on each tick when no menu or dialog is
 * open. The index lives in the screen's page field. Every change goes through setPage, and
 * scrollTo then adjusts Scroller.scrollY.
 */
package unnamed;

/**
 * The pointer grid over the current screen's cells: a tap picks the cell under it, the arrow
 * keys move from the focused cell, and both go to the screen's setPage(index, tap). The scroll
 * keeps the focused row inside the view.
 */
public class ScrollGrid {
   public boolean enabled;
   private int x;
   private int y;
   private int cellWidth;
   private int cellHeight;
   private int columns;
   private int viewWidth;
   private int viewHeight;
   private int count;

   public void configure(int x, int y, int cellWidth, int cellHeight, int contentWidth, int contentHeight, int viewWidth, int viewHeight, int count) {
      this.x = x;
      this.y = y;
      this.cellWidth = cellWidth;
      this.cellHeight = cellHeight;
      // The number of columns that fit the content width, rounded down: 200 wide with 48-pixel
      // cells gives 4.
      this.columns = contentWidth / cellWidth;
      this.viewWidth = viewWidth;
      this.viewHeight = viewHeight;
      this.count = count;
      Scroller.scrollY = 0;
      enabled = true;
   }

   void update() {
      GameScreen screen = Popup.currentScreen;
      int index = screen.page;
      // Keys 4 and 6 move one cell; keys 2 and 8 move one row, which is columns cells. Only the
      // first pressed key in this order counts.
      if (Popup.isKeyPressed(4)) {
         index--;
      } else if (Popup.isKeyPressed(6)) {
         index++;
      } else if (Popup.isKeyPressed(2)) {
         index -= columns;
      } else if (Popup.isKeyPressed(8)) {
         index += columns;
      } else if (Popup.wasTapped() && Popup.pointerDown && Popup.inArea(x, y, viewWidth, viewHeight)) {
         int column = (Popup.tapX - x) / cellWidth;
         // The scroll offset is added back before dividing. With scrollY 40, cellHeight 30,
         // cellWidth 48, 4 columns, x and y at 0, and a tap at (100, 25): the row is (25 + 40) /
         // 30 = 2, the column is 2, and the cell is 10.
         int cell = (Popup.tapY - y + Scroller.scrollY) / cellHeight * columns + column;
         // Taps right of the last column or beyond the last cell are ignored. A tap selection
         // passes true to setPage.
         if (column < columns && cell < count) {
            screen.setPage(cell, true);
            scrollTo(screen.page);
         }
         return;
      } else {
         return;
      }
      // A move that leaves 0 to count-1 is dropped, so focus stops at the edges. Left from the
      // first cell of a row goes to the last cell of the row above.
      if (index >= 0 && index < count) {
         screen.setPage(index, false);
         scrollTo(screen.page);
      }
   }

   private void scrollTo(int index) {
      // Scrolls only as far as needed, so the row's top or bottom is in view. Example: with
      // cellHeight 30 and viewHeight 100, row 4 has its top at 120; with scrollY 0, 150 > 100, so
      // scrollY becomes 50.
      int top = index / columns * cellHeight;
      if (top < Scroller.scrollY) {
         Scroller.scrollY = top;
      } else if (top + cellHeight > Scroller.scrollY + viewHeight) {
         Scroller.scrollY = top + cellHeight - viewHeight;
      }
   }
}
