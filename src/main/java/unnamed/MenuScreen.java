/*
 * One shared instance, made at class load, whose onUpdate does nothing.
 */
package unnamed;

/** Compared with the current screen by GameScreen; no part of this client shows it. */
public class MenuScreen extends GameScreen {
   public static MenuScreen instance = new MenuScreen();

   public void onUpdate() {
   }
}
