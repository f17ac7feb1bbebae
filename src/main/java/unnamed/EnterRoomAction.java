/*
 * Bound to one room screen: execute takes the room at the screen's page index, sends the join with
 * the input dialog's text, then closes the dialog, so the page must be within the room list.
 */
package unnamed;

/** Joins the focused locked room with the password typed. */
final class EnterRoomAction implements Selectable {
   private final RoomSelectScreen screen;

   EnterRoomAction(RoomSelectScreen screen) {
      this.screen = screen;
   }

   public void execute() {
      RoomEntry room = (RoomEntry) screen.rooms.elementAt(screen.page);
      RoomService.getInstance().joinTable(screen.roomNumber, room.id, Popup.inputDialog.textBox.text);
      Popup.dismiss();
   }
}
