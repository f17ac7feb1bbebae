/*
 * Static slots that Popup.show writes before each screen change.
 */
package unnamed;

/** The screen that Popup.show covered, to go back to, and the width of the way back. */
public class Screens {
   public static GameScreen target;
   public static int transition;
}
