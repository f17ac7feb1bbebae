/*
 * A singleton screen whose per-tick update does nothing.
 */
package unnamed;

/** Compared with the current screen by GameScreen; no part of this client shows it. */
public class BattleScreen extends GameScreen {
   public static BattleScreen instance = new BattleScreen();

   public void onUpdate() {
   }
}
