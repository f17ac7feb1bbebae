/*
 * update reads Popup's latched keys and taps once per frame to move the cursor, pick or close.
 * paint lays out the frame and saves rowsTop, firstRow and rowHeight, which let the next tap map a
 * y position back to a row. Closing clears whichever of Popup.dialog or Popup.menu refers to this
 * state. A pick shows the item's screen, or else calls its callback, or else passes id and param
 * to the current screen's onPointer.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * An open menu or message box: a wrapped title over a list of items. Keys 2/8 move, 5 and the
 * left soft key pick, the right soft key closes; a tap picks the row under it.
 */
public class MenuState {
   /**
    * Starts true so the first paint wraps the title; set it again to rewrap, for example after the
    * width changes.
    */
   public boolean dirty;
   private final String title;
   private final Vector items;
   private int cursor;
   private String[] lines = new String[0];
   private int firstRow;
   private int rowsTop;
   private int rowHeight;
   private static final MenuItem SELECT = new MenuItem(Labels.selectLabel, 0);

   public MenuState(String title, Vector items) {
      this.title = title;
      this.items = items;
      this.dirty = true;
   }

   public void update() {
      // Only the first matching branch runs per update. An up press on the top row fails its check
      // and falls through to the later tests.
      if (Popup.isKeyPressed(2) && cursor > 0) {
         cursor--;
      } else if (Popup.isKeyPressed(8) && cursor < items.size() - 1) {
         cursor++;
      } else if (Popup.isKeyPressed(5) || Popup.isKeyPressed(12)) {
         pick(cursor);
      } else if (Popup.isKeyPressed(13)) {
         close();
      } else if (Popup.wasTapped()) {
         // A tap in the bottom bar, which starts at touchAreas[0].top, acts as a soft key:
         // renderer index 0 picks and 2 closes.
         if (Popup.inArea(0, Popup.touchAreas[0].top, Popup.screenWidth, Popup.bottomBarHeight)) {
            int key = Popup.renderer.selectedIndex();
            if (key == 0) {
               pick(cursor);
            } else if (key == 2) {
               close();
            }
         } else if (rowHeight > 0 && Popup.tapY >= rowsTop) {
            int row = firstRow + (Popup.tapY - rowsTop) / rowHeight;
            if (row < items.size()) {
               pick(row);
            }
         }
      }
   }

   private void close() {
      if (Popup.dialog == this) {
         Popup.dialog = null;
      } else if (Popup.menu == this) {
         Popup.menu = null;
      }
   }

   /** The menu closes first, so the item may open the next one. */
   private void pick(int index) {
      // With an empty list the cursor is still 0, so this check keeps elementAt from throwing.
      if (index >= items.size()) {
         return;
      }
      MenuItem item = (MenuItem) items.elementAt(index);
      // Closing comes before the item runs, so an item that opens a new menu or dialog is not
      // cleared by this close.
      close();
      // The shared close item only closes.
      if (item == Popup.closeItem) {
         return;
      }
      if (item.screen != null) {
         item.screen.show();
      } else if (item.callback != null) {
         item.callback.invoke(item.id);
      } else if (Popup.currentScreen != null) {
         // With no screen and no callback, the id and param go to the current screen; with no
         // current screen the pick does nothing.
         Popup.currentScreen.onPointer(item.id, item.param);
      }
   }

   public void paint(Graphics g) {
      int width = Popup.screenWidth - 8;
      if (dirty) {
         lines = title == null ? new String[0] : Popup.text.wrapText(title, width - 8);
         dirty = false;
      }
      int lh = Popup.text.lineHeight();
      // Rows are at least 20 pixels high whatever the font's line height.
      rowHeight = lh < 20 ? 20 : lh;
      // Room for rows is the height above the bottom bar, less the title lines and 8 pixels of
      // margin above and below.
      int space = Popup.touchAreas[0].top - 8 - lines.length * lh - 8;
      int rows = items.size();
      if (rows * rowHeight > space) {
         // When the items don't fit, only whole rows are shown; space 100 with rowHeight 20 shows
         // 5 rows.
         rows = space / rowHeight;
      }
      // The window scrolls only far enough to keep the cursor on the last visible row. Cursor 7
      // with 5 rows gives firstRow 3, and cursor 2 gives 0.
      firstRow = cursor - rows + 1 < 0 ? 0 : cursor - rows + 1;
      int height = lines.length * lh + rows * rowHeight + 8;
      // The frame is centred vertically in the area above the bottom bar.
      int top = (Popup.touchAreas[0].top - height) / 2;
      Theme theme = Theme.getInstance();
      Popup.renderer.drawFrame(g, 4, top, width, height);
      g.setColor(theme.textColor);
      for (int i = 0; i < lines.length; i++) {
         Popup.text.drawString(g, lines[i], Popup.centerX, top + 4 + i * lh, 2);
      }
      // Saved for update's tap test, which needs the same layout.
      rowsTop = top + 4 + lines.length * lh;
      for (int i = 0; i < rows; i++) {
         MenuItem item = (MenuItem) items.elementAt(firstRow + i);
         int y = rowsTop + i * rowHeight;
         if (firstRow + i == cursor) {
            g.setColor(theme.frameColor);
            g.fillRect(6, y, width - 4, rowHeight);
         }
         g.setColor(theme.textColor);
         int x = 10;
         // Items with a non-zero type draw their icon centred 9 pixels in, and the label moves 20
         // pixels right.
         if (item.type != 0) {
            item.paint(g, x + 9, y + rowHeight / 2);
            x += 20;
         }
         Popup.text.drawString(g, item.label, x, y + (rowHeight - lh) / 2, 0);
      }
      // The background and the soft-key bar with Select and the close item are drawn after the
      // rows.
      Popup.drawBackground(g);
      Popup.renderer.drawMenu(g, SELECT, null, Popup.closeItem);
   }
}
