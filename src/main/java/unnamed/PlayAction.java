/*
 * Wraps another Selectable and runs it unchanged when executed, with no state of its own.
 */
package unnamed;

/** Plays once; the next request asks again. */
final class PlayAction implements Selectable {
   private final Selectable task;

   PlayAction(Selectable task) {
      this.task = task;
   }

   public void execute() {
      task.execute();
   }
}
