/*
 * A singleton screen whose per-tick update does nothing.
 */
package unnamed;

/** Compared with the current screen by GameScreen; no part of this client shows it. */
public class ConnectScreen extends GameScreen {
   public static ConnectScreen instance = new ConnectScreen();

   public void onUpdate() {
   }
}
