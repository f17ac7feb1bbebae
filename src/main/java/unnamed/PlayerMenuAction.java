/*
 * Parses the input dialog's text as a table number and runs an IntCommand with it; the screen
 * argument is not kept.
 */
package unnamed;

/** Joins the table whose number was typed; other text is ignored. */
final class PlayerMenuAction implements Selectable {

   PlayerMenuAction(RoomSelectScreen screen) {
   }

   public void execute() {
      try {
         // The text is trimmed first, so " 42 " becomes 42; text that is not a number does
         // nothing.
         new IntCommand(Integer.parseInt(Popup.inputDialog.textBox.text.trim())).execute();
      } catch (NumberFormatException e) {
      }
   }
}
