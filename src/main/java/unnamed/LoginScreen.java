/*
 * One shared instance, created when the class loads; onUpdate does nothing.
 */
package unnamed;

/** Compared with the current screen by GameScreen; no part of this client shows it. */
public class LoginScreen extends GameScreen {
   public static LoginScreen instance = new LoginScreen();

   public void onUpdate() {
   }
}
