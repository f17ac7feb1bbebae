/*
 * A singleton that keeps the last rows given; show pops a label for each row, stacked upward over
 * the row's player and shifted by the camera scroll, and each label lasts 60 ticks.
 */
package unnamed;

import java.util.Vector;

/**
 * The result table: show lays out the rows and floats each over its player; hide drops the table
 * and leaves the floating rows until they fade.
 */
public class Dialog {
   private static Dialog instance;
   private Vector rows;

   public static Dialog getInstance() {
      if (instance == null) {
         instance = new Dialog();
      }
      return instance;
   }

   public void show(String[] titles, Vector[] columns, Vector items) {
      rows = items;
      for (int i = 0; i < rows.size(); i++) {
         ListItem row = (ListItem) rows.elementAt(i);
         // Row i floats 20 × (i + 1) pixels above its player, so the first row is 20 up and the
         // second 40; only titles[0] goes into the text, followed by the row's string form.
         Popup.showLabel(titles[0] + ": " + row, row.player.x - Camera.getInstance().offset, row.player.y - 20 * (i + 1), 0, 60);
      }
   }

   public void hide() {
      rows = null;
   }
}
