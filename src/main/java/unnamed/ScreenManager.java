/*
 * A thin helper that shows a module's screen directly.
 */
package unnamed;

public class ScreenManager {

   /** Shows the screen of a module; the slot is not used here. */
   public static void open(int slot, GameScreen screen) {
      screen.show();
   }
}
