/*
 * Sets Pages.skipPrompt before running the wrapped action, so the flag is already set while that
 * action runs.
 */
package unnamed;

/** Plays, and later requests skip the menu, playing at the volume of the settings. */
final class SkipAction implements Selectable {
   private final Selectable task;

   SkipAction(Selectable task) {
      this.task = task;
   }

   public void execute() {
      Pages.skipPrompt = true;
      task.execute();
   }
}
