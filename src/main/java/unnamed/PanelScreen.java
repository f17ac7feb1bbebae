/*
 * A screen that checks on every tick whether it is still Popup.pendingMenu; the check runs through
 * the onUpdate call in Popup.update.
 */
package unnamed;

/**
 * A panel opened over the active screen as Popup.pendingMenu. Once back clears pendingMenu, the
 * panel hides and the active screen shows again.
 */
public class PanelScreen extends GameScreen {

   public void onUpdate() {
      // As soon as it is no longer the pending menu, it hides itself and shows Popup.activeScreen
      // again.
      if (Popup.pendingMenu != this) {
         onHide(0);
         Popup.activeScreen.show();
      }
   }
}
