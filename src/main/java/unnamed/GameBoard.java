/*
 * A singleton screen driven by the game packets. startRound sets the round, terrain map and player
 * colours and clears ownership, while the update and set methods, applyMoves and showLog each
 * replace one part of the state. paint draws all of it every frame. The grids are indexed
 * [row][col], and ownership stores player ids, with 0 meaning free. paint also writes each
 * player's screenX and screenY, so those are current only after a frame.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The board game's screen: the 8x8 map with the cells the players took and the board's pieces,
 * the two players with health and armor, the moves, the log and the ready mark.
 */
public class GameBoard extends GameScreen {
   private static GameBoard instance;
   /**
    * Players alternate between these two colours by list position.
    */
   private static final int[] COLORS = {0xCC3333, 0x3366CC};
   public boolean showReady;
   public int highlight;
   private byte round;
   private byte[][] map = new byte[8][8];
   private byte[][] board = new byte[8][8];
   private final int[][] owners = new int[8][8];
   private Vector log = new Vector();
   private String moves = "";

   public static GameBoard getInstance() {
      if (instance == null) {
         instance = new GameBoard();
      }
      return instance;
   }

   public GameBoard() {
      thirdItem = new MenuItem(Labels.exit, 0);
      // The exit key leads back to the room list.
      thirdItem.screen = RoomSelectScreen.getInstance();
   }

   public void startRound(int id, byte round, byte[][] map) {
      this.round = round;
      // The map passed in is kept by reference, not copied.
      this.map = map;
      showReady = false;
      // Player i gets COLORS[i % 2], so a third player shares the first player's colour.
      for (int i = 0; i < GameState.players.size(); i++) {
         ((Player2) GameState.players.elementAt(i)).color = COLORS[i % 2];
      }
      for (int r = 0; r < 8; r++) {
         for (int c = 0; c < 8; c++) {
            // Every cell goes back to 0, the free value, so a player id of 0 could never show as
            // an owner.
            owners[r][c] = 0;
         }
      }
   }

   /** The cell goes to the player with that id. */
   public void updateCell(int id, byte row, byte col) {
      // row and col must be 0 to 7, or the array access throws.
      owners[row][col] = id;
   }

   public void updateBoard(int id, byte[][] board) {
      this.board = board;
   }

   public void setMap(byte[][] map) {
      this.map = map;
   }

   public void applyMoves(byte[] ids, Move[] moves, byte attacker, Vector targets) {
      StringBuffer text = new StringBuffer();
      for (int i = 0; i < ids.length; i++) {
         // Each mover is written as id(dirX,dirY): ids {3}, move (1,-1), attacker 3 and targets
         // [5] give "3(1,-1) 3-> 5"; moves must be at least as long as ids.
         text.append(ids[i]).append('(').append(moves[i].dirX).append(',').append(moves[i].dirY).append(") ");
      }
      text.append(attacker).append("->");
      for (int i = 0; i < targets.size(); i++) {
         text.append(' ').append(targets.elementAt(i));
      }
      this.moves = text.toString();
   }

   public void removeUnit(int playerId) {
      // For an unknown id findPlayer returns null, and removeElement(null) finds nothing and
      // leaves the list unchanged.
      GameState.players.removeElement(GameState.findPlayer(playerId));
   }

   public void showLog(Vector lines) {
      log = lines;
   }

   public void onUpdate() {
   }

   public void paint(Graphics g) {
      // The cell size is the width less 16 split into 8 and capped at 12: a 240-wide screen gives
      // 12 and a 96-wide screen gives 10.
      int cell = (Popup.screenWidth - 16) / 8 < 12 ? (Popup.screenWidth - 16) / 8 : 12;
      int top = BaseScreen.titleHeight + 2;
      TextUtil.drawTitle(g, "Ván " + round + (showReady ? "  [Sẵn sàng]" : ""));
      for (int r = 0; r < 8; r++) {
         for (int c = 0; c < 8; c++) {
            int x = 4 + c * cell;
            int y = top + r * cell;
            Player2 owner = owners[r][c] == 0 ? null : GameState.findPlayer(owners[r][c]);
            // An owned cell takes its owner's colour; a free cell shades up from 0x202020 by its
            // terrain value, so 2 gives 0x404040, and a cell whose owner has left draws as free.
            g.setColor(owner != null ? owner.color : 0x202020 + map[r][c] * 0x101010);
            g.fillRect(x, y, cell, cell);
            g.setColor(0x808080);
            g.drawRect(x, y, cell, cell);
            // A non-zero board value draws a piece as a white inner square.
            if (board[r][c] != 0) {
               g.setColor(0xFFFFFF);
               g.fillRect(x + 3, y + 3, cell - 5, cell - 5);
            }
         }
      }
      // The move text and the log start just below the eight rows.
      int y = top + 8 * cell + 2;
      int lh = Popup.smallFont.lineHeight();
      for (int i = 0; i < GameState.players.size(); i++) {
         Player2 player = (Player2) GameState.players.elementAt(i);
         // screenX centres the player in the column right of the board: with cell 12 on a 240-wide
         // screen, 104 + (240 − 104) / 2 = 172.
         player.screenX = 8 * cell + 8 + (Popup.screenWidth - 8 * cell - 8) / 2;
         // Each player takes three lines: name, health with armor, and position.
         player.screenY = top + i * 3 * lh;
         // The name turns yellow when highlight equals the player's colour value, so highlight
         // holds a colour rather than an id.
         g.setColor(player.color == highlight ? 0xFFFF00 : player.color);
         Popup.smallFont.drawString(g, player.name, 8 * cell + 8, player.screenY, 0);
         g.setColor(0xFFFFFF);
         Popup.smallFont.drawString(g, "HP " + player.getHealth() + " Giáp " + player.armor, 8 * cell + 8, player.screenY + lh, 0);
         // The position is base plus offset on each axis.
         Popup.smallFont.drawString(g, "(" + (player.baseX + player.offsetX) + "," + (player.baseY + player.offsetY) + ")" + (player.ready ? "" : ""), 8 * cell + 8, player.screenY + 2 * lh, 0);
      }
      g.setColor(0xCCCCCC);
      Popup.smallFont.drawString(g, moves, 4, y, 0);
      for (int i = 0; i < log.size(); i++) {
         Popup.smallFont.drawString(g, (String) log.elementAt(i), 4, y + (i + 1) * lh, 0);
      }
      // The inherited paint runs last, so it draws over the board.
      super.paint(g);
   }
}
