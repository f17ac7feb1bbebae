/*
 * The static half is the running table: isValid filters packets against the last switch, and
 * findPlayer and resetRound work on the players list. The singleton half holds module 3's slots.
 * apply stores slots and restarts the path clock, and position turns the elapsed time into a point
 * on each slot's path, so position is meaningful only after an apply with reset.
 */
package unnamed;

import java.util.Vector;

/**
 * The table of the running game (statics, filled by the -42 switch) and the state of module 3
 * (the instance: six slots with paths, the value, the info line and the chat area).
 */
public class GameState {
   public static int state;
   public static byte section;
   public static byte table;
   public static boolean isHost;
   public static int seatIndex;
   public static Vector players = new Vector();
   public static boolean ready;
   private static GameState instance;

   public Slot[] slots = new Slot[0];
   public short value;
   public short serverIndex;
   public long lastTime;
   public byte selected = -1;
   public boolean hasInfo;
   public short infoId;
   public String infoName;
   public short infoValue;
   public byte infoType;
   public byte infoLevel;
   public byte infoFlag;
   public ChatInfo chat;
   public boolean visible;
   public boolean locked;

   public static GameState getInstance() {
      if (instance == null) {
         instance = new GameState();
      }
      return instance;
   }

   /** Accepts packets for the section and table of the last -42. */
   public static boolean isValid(byte first, byte second) {
      // Returns false when either byte differs from the stored section or table.
      return first == section && second == table;
   }

   /** The table's player with that id, or null. */
   public static Player2 findPlayer(int id) {
      for (int i = 0; i < players.size(); i++) {
         Player2 player = (Player2) players.elementAt(i);
         if (player.id == id) {
            return player;
         }
      }
      return null;
   }

   public static void resetRound() {
      // Clears both the local ready flag and every player's flag, so a new round starts with
      // nobody ready.
      ready = false;
      for (int i = 0; i < players.size(); i++) {
         ((Player2) players.elementAt(i)).ready = false;
      }
   }

   /** A notice over the seat for a few seconds. */
   public static void showSeatMessage(int seat, String message) {
      // The label is moved right of the seat by a sixth of the screen width less 16; on a 240-wide
      // screen that is 37 pixels.
      Popup.showLabel(message, RoomController.seatX(seat) + (Popup.screenWidth - 16) / 6, RoomController.seatY(seat), 0, 60);
   }

   /**
    * New slots (unless only the paths changed) and the value. A reset also starts the paths over
    * and drops the selection.
    */
   public void apply(Slot[] slots, short value, boolean pathsOnly, boolean reset) {
      // With pathsOnly the old slot array stays and the slots passed in are dropped.
      if (!pathsOnly) {
         this.slots = slots;
      }
      this.value = value;
      if (reset) {
         // Restarting at index 0 with the current time makes position count path points from now.
         serverIndex = 0;
         lastTime = System.currentTimeMillis();
         selected = -1;
      }
      // Every apply asks for a repaint.
      Popup.refresh();
   }

   /** Where slot i stands: along its path from serverIndex, a point every 200 ms, else at x, y. */
   public int[] position(Slot slot) {
      // A slot with an empty path stays at its own x and y.
      if (slot.xs.length == 0) {
         return new int[] {slot.x, slot.y};
      }
      // One point per 200 ms since the last reset: 1 s after a reset with serverIndex 0 reaches
      // point 5.
      int point = serverIndex + (int) ((System.currentTimeMillis() - lastTime) / 200);
      if (point >= slot.xs.length) {
         // Past the end of the path the slot stays at its last point.
         point = slot.xs.length - 1;
      }
      return new int[] {slot.xs[point], slot.ys[point]};
   }
}
