/*
 * Sets the sound player's state to 1 before running the wrapped task, so the task already sees the
 * new state.
 */
package unnamed;

/** Plays, and every later request plays without asking. */
final class LoopAction implements Selectable {
   private final Selectable task;

   LoopAction(Selectable task) {
      this.task = task;
   }

   public void execute() {
      SoundPlayer.instance.state = 1;
      task.execute();
   }
}
