/*
 * Keeps a pending value that step changes with wraparound, marking the row selected. Only
 * handleKey writes the setting: kind 0 goes to Settings.autoOn, kind 1 to flags[4], and kind 2 to
 * a volume of ten times the value. It then clears selected. The row's own MenuItem calls back into
 * invoke, which steps forward.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * One settings row: 0 auto mode, 1 remote control (flags[4]), 2 volume from 0 to 5. Its item,
 * or keys 4 and 6 on the focused row, change the value; handleKey applies a changed value when
 * the list closes.
 */
public class Option implements Callback {
   public static boolean toggleFlag;
   public int height;
   public int valueX;
   public int x;
   public int y;
   public boolean selected;
   private final int kind;
   private int value;
   private boolean focused;
   private final MenuItem item;

   public Option(int kind, int value) {
      this.kind = kind;
      this.value = value;
      // height takes the text font's line height once, at construction.
      this.height = Popup.text.lineHeight();
      this.item = new MenuItem(Labels.changeLabel, 0, this);
   }

   private int count() {
      return kind == 2 ? 6 : 2;
   }

   private void step(int delta) {
      // Adding count() before the modulo keeps the result non-negative: value 0 stepped by -1 with
      // count 6 gives (0 - 1 + 6) % 6 = 5.
      value = (value + delta + count()) % count();
      selected = true;
   }

   public void update() {
      // Only the focused row reacts to keys 4 and 6, and at most one step is taken per update.
      if (focused && Popup.isKeyPressed(4)) {
         step(-1);
      } else if (focused && Popup.isKeyPressed(6)) {
         step(1);
      }
   }

   public void invoke(int id) {
      step(1);
   }

   public void setFocused(boolean focused) {
      this.focused = focused;
   }

   public MenuItem getItem() {
      return item;
   }

   /**
    * key is not read; the method only applies the current value.
    */
   public void handleKey(int key) {
      Settings settings = Settings.getInstance();
      if (kind == 0) {
         Settings.autoOn = value == 1;
      } else if (kind == 1) {
         settings.flags[4] = (byte) value;
      } else {
         // Value 3 stores volume 30 and passes 3 to applyVolume.
         settings.volume = value * 10;
         settings.applyVolume(value);
      }
      selected = false;
   }

   public void paint(Graphics graphics) {
      String text = kind == 2 ? String.valueOf(value) : value == 1 ? Labels.onLabel : Labels.offLabel;
      graphics.setColor(Theme.getInstance().textColor);
      if (focused) {
         // The focus box starts 2 pixels left of x and is valueX pixels wide.
         graphics.drawRect(x - 2, y, valueX, height);
      }
      Popup.text.drawString(graphics, text, x, y, 0);
   }
}
