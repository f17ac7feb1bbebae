/*
 * Drives the board module through TestSupport. enter starts the app and feeds packet -42, which
 * switches to module 2 with players 101 An and 102 Binh. Later packets begin with the header from
 * h(), and the assertions read GameBoard's private fields by reflection.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

public class BoardTest {
   /**
    * The player with id 101 that enter creates.
    */
   private static Player2 an() {
      return GameState.findPlayer(101);
   }

   /**
    * Reads a private GameBoard field by name from the singleton. A renamed field makes the test
    * fail with NoSuchFieldException.
    */
   private static Object f(String name) throws Exception {
      java.lang.reflect.Field field = GameBoard.class.getDeclaredField(name);
      field.setAccessible(true);
      return field.get(GameBoard.getInstance());
   }

   /**
    * The two header bytes that board packets carry here. A packet with 1, 4 instead is ignored, as
    * the last test shows.
    */
   private static TestSupport.Bytes h() throws Exception {
      return TestSupport.bytes().b(1).b(3);
   }

   /**
    * Appends 64 bytes with v at index 9 and zeros elsewhere. The assertions read it back as cell
    * [1][1], so the grid is 8 by 8 in row order.
    */
   private static TestSupport.Bytes grid(TestSupport.Bytes b, int v) throws Exception {
      for (int i = 0; i < 64; i++) {
         b.b(i == 9 ? v : 0);
      }
      return b;
   }

   private static void enter() throws Exception {
      TestSupport.start();
      // The 1, 3 after the module byte match the header from h(). Then come seat 1, host false,
      // the count 2 and the id and name pairs.
      TestSupport.feed(-42, TestSupport.bytes().b(2).b(1).b(3).b(1).z(false).b(2).i(101).utf("An").i(102).utf("Binh"));
   }

   @Test
   public void switchToModule2OpensTheBoardWithTheTable() throws Exception {
      enter();
      assertSame(GameBoard.getInstance(), Popup.currentScreen);
      assertEquals(2, GameState.state);
      assertEquals(1, GameState.seatIndex);
      assertFalse(GameState.isHost);
      assertEquals("Binh", GameState.findPlayer(102).name);
      assertNull(GameState.findPlayer(7));
   }

   @Test
   public void roundStartSetsBasesAndMap() throws Exception {
      enter();
      an().energy = 3;
      // After round 2 and the byte 7, the grid and two player records follow. The assertions check
      // armor, x, baseY and speed from them, and energy rising from 3 to 6.
      TestSupport.feed(20, grid(h().b(2).i(7), 4).i(101).s(5).s(10).s(20).s(3).i(102).s(8).s(60).s(70).s(4));
      assertEquals(2, ((Byte) f("round")).intValue());
      assertEquals(4, ((byte[][]) f("map"))[1][1]);
      assertEquals(5, an().armor);
      assertEquals(10, an().x);
      assertEquals(20, an().baseY);
      assertEquals(6, an().energy);
      assertEquals(4, GameState.findPlayer(102).speed);
   }

   @Test
   public void movesStoreOffsetsAndAnUnknownIdEndsOnlyThatPacket() throws Exception {
      enter();
      an().baseX = 10;
      // With baseX preset to 10, player 101's record gives offsetX 3 and offsetY 24. The moves
      // summary string is then compared literally.
      TestSupport.feed(64, h().b(1).b(1).b(1).b(-1).b(1).b(1).utf("Binh").i(101).b(0).s(6).s(13).s(24).z(true)
            .i(102).b(1).s(7).s(61).s(68).z(false));
      assertEquals(3, an().offsetX);
      assertEquals(24, an().offsetY);
      assertTrue(GameBoard.getInstance().showReady);
      assertEquals(1, GameState.findPlayer(102).team);
      assertEquals("1(1,-1) 1-> Binh", f("moves"));
      // The unknown id 999 ends this packet, so player 102 keeps the armor 7 from the previous
      // move packet.
      TestSupport.feed(64, h().b(0).b(1).b(0).i(999).b(0).s(1).s(1).s(1).z(true).i(102).b(0).s(9).s(9).s(9).z(true));
      assertEquals(7, GameState.findPlayer(102).armor);
      // Packet 21 stores an owner id at cell (5, 6).
      TestSupport.feed(21, h().i(102).b(5).b(6));
      assertEquals(102, ((int[][]) f("owners"))[5][6]);
   }

   @Test
   public void healthChangesAreLoggedOnlyWhenNonzero() throws Exception {
      enter();
      an().energy = 8;
      // Health reads 115 after +15 and 80 after -20. Energy drops from 8 to 4 here and to 2 on the
      // next packet.
      TestSupport.feed(51, h().i(101).i(15).i(102).i(-20));
      assertEquals(115, an().getHealth());
      assertEquals(80, GameState.findPlayer(102).getHealth());
      assertEquals(4, an().energy);
      assertEquals(an().color, GameBoard.getInstance().highlight);
      Vector log = (Vector) f("log");
      // The two notices are expected at log positions 1 and 3.
      assertEquals("An: hồi   +15 máu", log.elementAt(1));
      assertEquals("Binh: mất  -20 máu", log.elementAt(3));
      // With both changes zero, the log ends up empty.
      TestSupport.feed(51, h().i(101).i(0).i(102).i(0));
      assertEquals(0, ((Vector) f("log")).size());
      assertEquals(2, an().energy);
   }

   @Test
   public void foreignHeaderIsIgnoredAndCellBoardMapLeaveApply() throws Exception {
      enter();
      // A header of 1, 4 differs from h(), so the cell stays unowned.
      TestSupport.feed(21, TestSupport.bytes().b(1).b(4).i(101).b(2).b(3));
      assertEquals(0, ((int[][]) f("owners"))[2][3]);
      TestSupport.feed(21, h().i(101).b(2).b(3));
      assertEquals(101, ((int[][]) f("owners"))[2][3]);
      TestSupport.feed(24, grid(h().i(102), 1));
      assertEquals(1, ((byte[][]) f("board"))[1][1]);
      TestSupport.feed(71, grid(h(), 3));
      assertEquals(3, ((byte[][]) f("map"))[1][1]);
      // Packet 49 removes player 102, leaving one player.
      TestSupport.feed(49, h().i(102));
      assertNull(GameState.findPlayer(102));
      assertEquals(1, GameState.players.size());
   }
}
