/*
 * Keeps the SpinTask that is currently running. reset sets that task's cancelled flag so its loop
 * stops before the next send, then forgets the task.
 */
package unnamed;

/** The spins in progress; reset stops a series that still runs. */
public class SpinSession {
   private static SpinSession instance;
   SpinTask task;

   public static SpinSession getInstance() {
      if (instance == null) {
         instance = new SpinSession();
      }
      return instance;
   }

   public void reset() {
      if (task != null) {
         task.cancelled = true;
         task = null;
      }
   }
}
