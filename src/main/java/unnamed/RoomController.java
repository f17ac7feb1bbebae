/*
 * Singleton screen for the nine-seat card table. Packet handlers call the on methods, which store
 * the new values and push a line onto a four-line event log. Each of these calls sets needsRedraw,
 * and paint clears it. paint lays the seats out as a three-by-three grid and matches each seat to
 * a player in GameState.players. It then draws the balances, the result table when one is shown,
 * and the log. reset clears the selection, the result and the log, but keeps the seats, balances,
 * timer, turn and host.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The card room's screen: the nine seats with their players, whose turn it is, the timer, the
 * balances, the last result with each team's score factors, and the latest events.
 */
public class RoomController extends GameScreen {
   private static RoomController instance;
   public boolean needsRedraw;
   /**
    * -1 means no seat is selected; hostSeat and turn use -1 the same way.
    */
   public int selectedSeat = -1;
   public boolean resultShown;
   public int hostSeat = -1;
   /**
    * Seat objects from onStart, indexed by seat number. The vector may hold fewer than nine; paint
    * prints "-" for any seat past its end.
    */
   private Vector seats = new Vector();
   private int turn = -1;
   private int timer;
   private int bettingTime;
   private int money;
   private int yen;
   /**
    * addMoneys and scoreFactors are indexed by team, 0 to 3, and stay null until onResult.
    */
   private int[] addMoneys;
   private int[][] scoreFactors;
   private final Vector events = new Vector();

   public static RoomController getInstance() {
      if (instance == null) {
         instance = new RoomController();
      }
      return instance;
   }

   public RoomController() {
      thirdItem = new MenuItem(Labels.exit, 0);
      // The third soft key is the exit item, tied to the room select screen.
      thirdItem.screen = RoomSelectScreen.getInstance();
   }

   static int seatX(int seat) {
      // Three columns across the width, less an 8-pixel margin on each side. On a 240-pixel
      // screen, seats 0, 1 and 2 start at x 8, 82 and 157.
      return 8 + seat % 3 * (Popup.screenWidth - 16) / 3;
   }

   static int seatY(int seat) {
      // Each row takes two small-font lines below the title. With a 20-pixel title and 12-pixel
      // lines, rows start at y 24, 48 and 72, and seatY(9) gives 96 for the text below the seats.
      return BaseScreen.titleHeight + 4 + seat / 3 * 2 * Popup.smallFont.lineHeight();
   }

   private void event(String text) {
      // Newest line first: inserting at 0 and then dropping index 4 keeps at most four lines.
      events.insertElementAt(text, 0);
      if (events.size() > 4) {
         events.removeElementAt(4);
      }
      needsRedraw = true;
   }

   public void onStart(byte playerId, Vector seats, int bettingTime, int addMoney) {
      this.seats = seats;
      // The given player id is stored as hostSeat, so paint marks that seat.
      this.hostSeat = playerId;
      this.bettingTime = bettingTime;
      // addMoney is added to the running balance, unlike onTurn, which overwrites it.
      this.money += addMoney;
      event("Bắt đầu: cái " + playerId + ", cược " + bettingTime + "s, +" + addMoney);
   }

   public void onTurn(int yenBalance, int moneyBalance, byte playerId, byte teamId) {
      yen = yenBalance;
      money = moneyBalance;
      turn = playerId;
      // A player id of -1 means no one has the turn.
      event(playerId == -1 ? "Hết lượt" : "Lượt " + playerId + " đội " + teamId);
   }

   public void onTimer(int animationId, int timer) {
      this.timer = timer;
      event("Hiệu ứng " + animationId);
   }

   public void onResult(int[] addMoneys, int[][] scoreFactors) {
      // The only on method that logs no event, so it sets needsRedraw itself.
      this.addMoneys = addMoneys;
      this.scoreFactors = scoreFactors;
      resultShown = true;
      needsRedraw = true;
   }

   public void onMoonScores(byte playerId, int botId, int frameId, int[][] nonBomb, int[][] bomb, int opponentId) {
      // Logs only the first row of each score table, so nonBomb and bomb each need at least one
      // row. frameId is not used.
      event("Trăng " + playerId + "/" + botId + " vs " + opponentId + ": " + join(nonBomb[0]) + " | " + join(bomb[0]));
   }

   public void onPlayerAction(byte playerId) {
      event("Người " + playerId + " hành động");
   }

   public void onMove(boolean canPantsAndRebet, byte teamId, int botId, byte playerId) {
      event("Người " + playerId + " đi" + (canPantsAndRebet ? ", cược lại đội " + teamId : "") + " (" + botId + ")");
   }

   public void onScore(boolean showTotal, int[] specialScores, boolean notPlay, int botId) {
      // The score list is shown only when showTotal is set.
      event((notPlay ? "Không chơi " : "Điểm ") + botId + (showTotal ? ": " + join(specialScores) : ""));
   }

   public void onReply(boolean assigned, byte playerId) {
      event(assigned ? "Người " + playerId + " nhận" : "Không ai nhận");
   }

   public void onPlayerSelected(byte playerId) {
      selectedSeat = playerId;
      event("Chọn người " + playerId);
   }

   public void reset() {
      selectedSeat = -1;
      resultShown = false;
      addMoneys = null;
      scoreFactors = null;
      events.removeAllElements();
   }

   /** The values up to the first -1. */
   private static String join(int[] values) {
      // Example: {3, 5, -1, 7} gives "3,5". An empty array, or one that starts with -1, gives "".
      StringBuffer text = new StringBuffer();
      for (int i = 0; i < values.length && values[i] != -1; i++) {
         text.append(i > 0 ? "," : "").append(values[i]);
      }
      return text.toString();
   }

   public void onUpdate() {
   }

   public void paint(Graphics g) {
      TextUtil.drawTitle(g, "Bàn " + GameState.table + "  Giờ " + timer + "/" + bettingTime);
      int lh = Popup.smallFont.lineHeight();
      for (int seat = 0; seat < 9; seat++) {
         int x = seatX(seat);
         int y = seatY(seat);
         // The turn colour wins over the selected-seat colour when both apply to the same seat.
         g.setColor(seat == turn ? 0xFFFF00 : seat == selectedSeat ? 0x66FF66 : 0xFFFFFF);
         Player2 player = null;
         // The whole list is scanned, so if two players share a seat, the later one is shown.
         for (int i = 0; i < GameState.players.size(); i++) {
            if (((Player2) GameState.players.elementAt(i)).seat == seat) {
               player = (Player2) GameState.players.elementAt(i);
            }
         }
         // When no player sits there, the seat's position byte from onStart is shown, or "-" past
         // the end of seats.
         String position = seat < seats.size() ? String.valueOf(((Seat) seats.elementAt(seat)).position) : "-";
         // The host seat is prefixed with an asterisk.
         Popup.smallFont.drawString(g, (seat == hostSeat ? "*" : "") + seat + ":" + (player != null ? player.name : position), x, y, 0);
      }
      int y = seatY(9);
      g.setColor(0xFFFFFF);
      Popup.smallFont.drawString(g, "Xu " + money + "  Yên " + yen, 4, y, 0);
      y += lh;
      // Team lines appear only after onResult and until reset, and each line needs four entries in
      // both addMoneys and scoreFactors.
      for (int team = 0; resultShown && scoreFactors != null && team < 4; team++) {
         Popup.smallFont.drawString(g, "Đội " + team + ": " + addMoneys[team] + " [" + join(scoreFactors[team]) + "]", 4, y, 0);
         y += lh;
      }
      g.setColor(0xCCCCCC);
      // Events start right after the last line drawn, so the log moves down four lines while a
      // result is shown.
      for (int i = 0; i < events.size(); i++) {
         Popup.smallFont.drawString(g, (String) events.elementAt(i), 4, y + i * lh, 0);
      }
      // Cleared here, so any on call made after this paint asks for another.
      needsRedraw = false;
      super.paint(g);
   }
}
