/*
 * Each instance is bound to one id when constructed. execute flips the shared auto flag for 57;
 * for 58 it builds a three-row settings list from the current values, records the screen to return
 * to, and opens the list. Any other id does nothing.
 */
package unnamed;

/**
 * The auto menu's commands: 57 toggles auto mode, 58 opens the settings list.
 */
final class Command2 implements Selectable {
   private final int id;

   Command2(int id) {
      this.id = id;
   }

   public void execute() {
      if (id == 57) {
         Settings.autoOn = !Settings.autoOn;
      } else if (id == 58) {
         Settings settings = Settings.getInstance();
         // Row values are auto as 0 or 1, the remote-control flag, and the volume in tenths, so a
         // volume of 70 shows as 7.
         Option[] rows = {new Option(0, Settings.autoOn ? 1 : 0), new Option(1, settings.flags[4]), new Option(2, settings.volume / 10)};
         String[][] labels = {{"Auto", ""}, {"Điều khiển", "từ xa"}, {"Âm lượng", ""}};
         ListScreen list = ListScreen.getInstance();
         list.setup(rows, "Cài đặt", labels, null);
         Popup.activeScreen = Popup.currentScreen;
         Popup.pendingMenu = list;
         list.show();
      }
   }
}
