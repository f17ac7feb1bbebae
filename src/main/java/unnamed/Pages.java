/*
 * Holds page-level flags; current() reads the screen that Popup tracks.
 */
package unnamed;

public class Pages {
   public static int MAIN = 0;
   public static boolean skipPrompt;

   /** The page that has the user's focus: the current screen. */
   public static GameScreen current() {
      return Popup.currentScreen;
   }
}
