/*
 * Keeps a log of at most six lines, newest first, fed by the event, result, record and entry
 * callbacks, and adds and removes player records in AppState.entities. paintOverlay draws the
 * title, one line per entity, the grid menu's cell for the current page and then the log, and
 * paint lays the inherited painting over that. The back key's target, World, is wired on the first
 * getInstance.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The world's social screen: the players of the player records and a log of the events, results
 * and records. unitViews holds the world's unit views.
 */
public class Chat extends GameScreen {
   public static boolean enabled;
   public static Vector unitViews = new Vector();
   private static Chat instance;
   private final Vector log = new Vector();

   public static Chat getInstance() {
      if (instance == null) {
         instance = new Chat();
         // The back item's target is set only here on first creation, so a Chat built directly
         // with new has no target.
         instance.thirdItem.screen = World.getInstance();
      }
      return instance;
   }

   public Chat() {
      thirdItem = new MenuItem(Labels.back, 0);
   }

   private void log(String line) {
      // Inserting at 0 and cutting index 6 keeps six lines at most, newest first, so a seventh
      // entry drops the oldest.
      log.insertElementAt(line, 0);
      if (log.size() > 6) {
         log.removeElementAt(6);
      }
   }

   private static String name(int playerId) {
      Player2 player = AppState.getPlayer(playerId);
      // An id that is not in view is shown as its number, so records about absent players still
      // read.
      return player != null ? player.name : String.valueOf(playerId);
   }

   public void onEvent(byte status, int value) {
      log("Sự kiện " + status + ": " + value);
   }

   /** A player record joins the world's entities as a player in view (flags 9). */
   public void addPlayer(Player2 player) {
      // Any old record with the same id is removed first, which keeps one entry per id; a rejoin
      // moves the player to the end of the list.
      Player2 old = AppState.getPlayer(player.id);
      if (old != null) {
         AppState.entities.removeElement(old);
      }
      player.flags = 9;
      // The drawn position starts at the record's own x and y.
      player.posX = player.x;
      player.posY = player.y;
      AppState.entities.addElement(player);
      log("+ " + player.name);
   }

   public void remove(int playerId) {
      Player2 player = AppState.getPlayer(playerId);
      if (player != null) {
         AppState.entities.removeElement(player);
         log("- " + player.name);
      }
   }

   public void onResult(int value, byte status) {
      log("Kết quả " + status + ": " + value);
   }

   public void addRecord(int kind, int playerId, int targetId, int result, int power) {
      // Kind 0 reads "A -> B: 3"; kind 1 uses the other verb and adds the power, as in "A đánh B:
      // 3 (12)"; any other kind gets kind 1's verb without the power.
      log(name(playerId) + (kind == 0 ? " -> " : " đánh ") + name(targetId) + ": " + result + (kind == 1 ? " (" + power + ")" : ""));
   }

   public void updateEntry(int first, int second) {
      log("Mục " + first + " = " + second);
   }

   public void onUpdate() {
   }

   public void paint(Graphics g) {
      // The overlay is painted first, so the inherited paint draws over it.
      paintOverlay(g);
      super.paint(g);
   }

   /** The players and the log, also under the grid menu. */
   public void paintOverlay(Graphics g) {
      TextUtil.drawTitle(g, "Trò chuyện");
      int lh = Popup.smallFont.lineHeight();
      int y = BaseScreen.titleHeight + 2;
      g.setColor(0xFFFFFF);
      // y moves down one line per entity, so the cell line and the log start below the last
      // player.
      for (int i = 0; i < AppState.entities.size(); i++, y += lh) {
         Player2 player = (Player2) AppState.entities.elementAt(i);
         Popup.smallFont.drawString(g, player.name + " Lv" + player.level + " HP" + player.hp + " Thủ" + player.defense, 4, y, 0);
      }
      int[] cells = GridMenu.getInstance().cells;
      // The page index picks a grid cell; with a null grid or a page past its end the line is
      // skipped.
      if (cells != null && page < cells.length) {
         Popup.smallFont.drawString(g, "Ô " + page + ": " + cells[page], 4, y, 0);
         y += lh;
      }
      g.setColor(0xCCCCCC);
      for (int i = 0; i < log.size(); i++) {
         // The log lines are placed from y onward without moving y.
         Popup.smallFont.drawString(g, (String) log.elementAt(i), 4, y + i * lh, 0);
      }
   }
}
