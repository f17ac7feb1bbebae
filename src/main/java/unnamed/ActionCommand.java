/*
 * Selectable action that, on execute, asks the shared Navigator to show Screens.target using
 * Screens.transition.
 */
package unnamed;

final class ActionCommand implements Selectable {
   public final void execute() {
      Navigator.getInstance().show(Screens.target, Screens.transition);
   }
}
