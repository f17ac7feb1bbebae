/*
 * Decodes game packets into changes to GameBoard and Player2 state. init sets the game state,
 * opens the board screen and registers the single instance with SocialHandler. handlePacket checks
 * two header bytes with GameState.isValid, then reads a fixed layout per packet type. The read
 * order must match the sender byte for byte. Any exception ends handling and is printed, and
 * updates applied before the failure stay in place.
 */
package unnamed;

import java.util.Vector;

/**
 * Singleton listener; init() attaches this one instance to SocialHandler, so every incoming packet
 * lands in handlePacket.
 */
public final class PacketHandler extends Module implements PacketListener {
  private static PacketHandler instance = new PacketHandler();

  public static void init() {
    GameState.state = 2;
    RoomSelectScreen.mode = 0;
    ScreenManager.open(2, GameBoard.getInstance());
    SocialHandler.getInstance().listener = instance;
  }

  public final void handlePacket(Packet packet) {
    try {
      // Both header bytes are consumed for every type. When isValid rejects them, the packet is
      // dropped unread.
      if (!GameState.isValid(packet.inStream.readByte(), packet.inStream.readByte())) {
        return;
      }
      int id;
      Player2 player;
      switch (packet.type) {
        // Type 21: an int id and two bytes for row and column, passed to updateCell.
        case 21:
          id = packet.inStream.readInt();
          byte row = packet.inStream.readByte();

          byte col = packet.inStream.readByte();

          GameBoard.getInstance().updateCell(id, row, col);
          return;

        // Type 64: a count byte, then (id, dirX, dirY) triples, an attacker byte, and a counted
        // list of UTF target strings. A negative count makes the allocation throw, which the catch
        // below handles.
        case 64:
          byte[] ids = new byte[packet.inStream.readByte()];
          Move[] moves = new Move[ids.length];
          for (int i = 0; i < moves.length; i++) {
            moves[i] = new Move();
            ids[i] = packet.inStream.readByte();
            moves[i].dirX = packet.inStream.readByte();
            moves[i].dirY = packet.inStream.readByte();
          }
          byte attacker = packet.inStream.readByte();
          byte targetCount = packet.inStream.readByte();
          Vector targets = new Vector();
          for (int i = 0; i < targetCount; i++) {
            targets.addElement(packet.inStream.readUTF());
          }

          // Two player records follow, each an int id, a team byte, and an armor short. Then come
          // two shorts stored relative to baseX/baseY (130 with baseX 100 gives offsetX 30), and a
          // ready flag. Either ready flag sets showReady.
          for (int i = 0; i < 2; i++) {
            player = GameState
                    .findPlayer(packet.inStream.readInt());
            player.team = packet.inStream.readByte();
            player.armor = packet.inStream.readShort();
            player.offsetX = (short) (packet.inStream.readShort() - player.baseX);
            player.offsetY = (short) (packet.inStream.readShort() - player.baseY);
            player.ready = packet.inStream.readBoolean();
            if (player.ready) {
              GameBoard.getInstance().showReady = true;
            }
          }
          GameBoard.getInstance().applyMoves(ids, moves, attacker, targets);
          return;

        // Type 71: 64 bytes filled row by row into an 8x8 map for setMap.
        case 71:
          byte[][] mapData = new byte[8][];
          for (int i = 0; i < mapData.length; i++) {
            mapData[i] = new byte[8];
          }
          for (int i = 0; i < mapData.length; i++) {
            for (int j = 0; j < 8; j++) {
              mapData[i][j] = packet.inStream.readByte();
            }
          }
          GameBoard.getInstance().setMap(mapData);
          break;

        // Type 24: an int id and then 64 board bytes, row by row.
        case 24:
          id = packet.inStream.readInt();

          byte[][] board = new byte[8][8];
          for (int r = 0; r < board.length; r++) {
            for (int c = 0; c < board[r].length; c++) {
              board[r][c] = packet.inStream.readByte();
            }
          }

          GameBoard.getInstance().updateBoard(id, board);
          return;

        // Type 49: one int id whose unit is removed.
        case 49:
          int leavingId = packet.inStream.readInt();
          GameBoard.getInstance().removeUnit(leavingId);
          return;

        // Type 51: two (id, value) pairs. Each player's energy is halved by integer division (7
        // becomes 3), combo resets and health moves by value. A nonzero value shows a float and
        // adds a blank spacer and a text line to the log, and a positive value also sets the
        // highlight color. showLog is called even when both values are zero and the log is empty.
        case 51:
          Vector battleLog = new Vector();
          for (int i = 0; i < 2; i++) {
            int playerId = packet.inStream.readInt();
            int value = packet.inStream.readInt();
            Player2 affectedPlayer = GameState
                    .findPlayer(playerId);

            affectedPlayer.energy /= 2;
            affectedPlayer.combo = 0;
            affectedPlayer.setHealth(affectedPlayer.getHealth() +
                    value);

            if (value != 0) {
              Popup.showFloat(value, affectedPlayer.screenX,
                      affectedPlayer.screenY, 30);
              String message = new StringBuffer().append(affectedPlayer.name)
                      .append(": ").toString();
              String line = value > 0 ? new StringBuffer().append(message)
                      .append(Labels.gainPrefix).append("   +").append(value)
                      .append(Labels.suffix).toString()
                      : new StringBuffer().append(message)
                              .append(Labels.losePrefix).append("  ")
                              .append(value).append(Labels.suffix).toString();
              if (value > 0) {
                GameBoard.getInstance().highlight = affectedPlayer.color;
              }

              battleLog.addElement("  ");
              battleLog.addElement(line);
            }

          }
          GameBoard.getInstance().showLog(battleLog);
          break;

        // Type 20 starts a round: a round byte, a round id, 64 map bytes, then two player records.
        // Each record gives armor, a short used for both baseX and x, baseY and speed. Offsets are
        // zeroed, energy is doubled and state is set to 4 before startRound.
        case 20:
          byte round = packet.inStream.readByte();
          int roundId = packet.inStream.readInt();

          byte[][] map = new byte[8][8];
          for (int r = 0; r < map.length; r++) {
            for (int c = 0; c < map[r].length; c++) {
              map[r][c] = packet.inStream.readByte();
            }
          }

          for (int i = 0; i < 2; i++) {
            player = GameState
                    .findPlayer(packet.inStream.readInt());
            player.armor = packet.inStream.readShort();
            player.offsetY = 0;
            player.offsetX = 0;
            player.baseX = player.x = packet.inStream.readShort();
            player.baseY = packet.inStream.readShort();
            player.speed = packet.inStream.readShort();
            player.energy *= 2;
            player.state = 4;
          }

          GameBoard.getInstance().startRound(roundId, round, map);
          return;

        // Unknown types are ignored after the header check.
        default:
          break;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
