/*
 * Lazily creates one shared instance whose show opens the given items as a menu with no title
 * through Popup.showMenu.
 */
package unnamed;

import java.util.Vector;

public class MenuManager {
   private static MenuManager instance;

   public static MenuManager getInstance() {
      if (instance == null) {
         instance = new MenuManager();
      }
      return instance;
   }

   /** Opens the items as a menu over the current screen; mode is not used here. */
   public void show(Vector items, int mode) {
      Popup.showMenu(null, items);
   }
}
