/*
 * Holds a mode byte and three soft-key slots; setCommands overwrites all three at once, so passing
 * null for one clears it.
 */
package unnamed;

/**
 * The touch command bar: the list or grid mode of the lobby and the soft keys it offers.
 */
public class CommandBar {
   public byte mode;
   public MenuItem[] commands = new MenuItem[3];

   public void setMode(byte mode) {
      this.mode = mode;
   }

   public void setCommands(MenuItem first, MenuItem second, MenuItem third) {
      commands[0] = first;
      commands[1] = second;
      commands[2] = third;
   }
}
