/*
 * Carries a label plus the fields a menu reads to decide what a pick does: a screen to show, a
 * callback given the id, or an id and param passed to the current screen. An item built with a
 * Selectable becomes its own callback, and invoke then runs that action.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A soft key or menu entry. An item built with a Selectable is its own callback, so every path
 * that invokes the callback runs the action.
 */
public class MenuItem implements Callback {
   public String label;
   public int id;
   public int param;
   public byte type;
   public GameScreen screen;
   public Callback callback;
   private Selectable action;

   public MenuItem(String label, int id) {
      this.label = label;
      this.id = id;
   }

   public MenuItem(String label, Selectable action) {
      this.label = label;
      this.action = action;
      this.callback = this;
   }

   public MenuItem(String label, int id, Callback callback) {
      this.label = label;
      this.id = id;
      this.callback = callback;
   }

   public MenuItem(String label, byte type, int id) {
      this.label = label;
      this.type = type;
      this.id = id;
   }

   /**
    * The id passed in is ignored; only the Selectable constructor sets action.
    */
   public void invoke(int id) {
      this.action.execute();
   }

   /** Runs the item as the current screen's soft key would. */
   public void activate() {
      // Goes through Popup.currentScreen, so a current screen must exist.
      Popup.currentScreen.runItem(this);
   }

   /** Icon kinds draw their icon centred on (x, y); a plain item has none. */
   public void paint(Graphics graphics, int x, int y) {
   }
}
