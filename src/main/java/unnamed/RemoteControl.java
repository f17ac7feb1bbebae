/*
 * A lazily created singleton that forwards onAction calls to its page field, which must be set
 * before the first call. The static active flag is separate from the instance.
 */
package unnamed;

/**
 * While active, the soft keys' actions go to the page it was attached to instead of the current
 * screen.
 */
public class RemoteControl {
   public static boolean active;
   private static RemoteControl instance;
   public GameScreen page;

   public static RemoteControl getInstance() {
      if (instance == null) {
         instance = new RemoteControl();
      }
      return instance;
   }

   public void onAction(int id, int param) {
      page.onAction(id, param);
   }
}
