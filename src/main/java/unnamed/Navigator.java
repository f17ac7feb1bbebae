/*
 * Lazily creates one shared instance that routes navigation. show displays a non-null screen, then
 * starts the transition. setPage hands only the index to the current screen. navigate records the
 * app state and opens the city scene for state 25.
 */
package unnamed;

public class Navigator {
   private static Navigator instance;

   public static Navigator getInstance() {
      if (instance == null) {
         instance = new Navigator();
      }
      return instance;
   }

   /** Shows the target with a sweep of the given width. */
   public void show(GameScreen target, int transition) {
      if (target != null) {
         target.show();
         Transition.start(transition);
      }
   }

   /** Focuses the cell index on the current screen; only the main page exists here. */
   public void setPage(int page, int index) {
      Popup.currentScreen.setPage(index, false);
   }

   /** Moves the app to a state; state 25 is the city. */
   public void navigate(int state, int param) {
      AppState.state = state;
      if (state == 25) {
         GameWorld.getScene().show();
      }
   }
}
