/*
 * Tests RoomController through the same packet feed. enter switches to module 1 with three
 * players, a chosen seat and a host flag, and h() gives the 1, 5 header. Private fields are read
 * by reflection, and last() returns the newest event, which is kept at index 0 of events.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

public class CardRoomTest {
   private static RoomController room() {
      return RoomController.getInstance();
   }

   private static Object f(String name) throws Exception {
      java.lang.reflect.Field field = RoomController.class.getDeclaredField(name);
      field.setAccessible(true);
      return field.get(room());
   }

   /**
    * Field.get returns an int field boxed as an Integer.
    */
   private static int n(String name) throws Exception {
      return ((Integer) f(name)).intValue();
   }

   private static Object last() throws Exception {
      return ((Vector) f("events")).elementAt(0);
   }

   private static TestSupport.Bytes h() throws Exception {
      return TestSupport.bytes().b(1).b(5);
   }

   private static void enter(int seat, boolean host) throws Exception {
      TestSupport.start();
      // Module 1, the header 1, 5, the seat and host flag, then three id and name pairs.
      TestSupport.feed(-42, TestSupport.bytes().b(1).b(1).b(5).b(seat).z(host).b(3).i(201).utf("Cuong").i(202).utf("Dung").i(203).utf("Em"));
   }

   @Test
   public void switchToModule1ShowsTheRoom() throws Exception {
      enter(2, false);
      assertSame(room(), Popup.currentScreen);
      assertEquals(4, GameState.state);
      assertEquals(2, GameState.seatIndex);
   }

   @Test
   public void startAndTurnSetSeatsTimeAndBalances() throws Exception {
      enter(2, false);
      // Both flags are set first so the start packet's clearing of them can be seen.
      GameState.ready = true;
      Loading.visible = true;
      int money = n("money");
      // Ten seat bytes with -1 after the first four, then a betting time of 15 and 500 added to
      // the money.
      TestSupport.feed(20, h().b(0).b(0).b(1).b(2).b(-1).b(-1).b(-1).b(-1).b(-1).b(-1).i(15).i(500));
      assertFalse(GameState.ready);
      assertFalse(Loading.visible);
      assertEquals(money + 500, n("money"));
      assertEquals(15, n("bettingTime"));
      assertEquals(-1, ((Seat) ((Vector) f("seats")).elementAt(8)).position);
      // A turn byte of -1 ends the packet and leaves turn at -1. The two ints give yen 1200 and
      // money 3400.
      TestSupport.feed(21, h().i(1200).i(3400).b(-1));
      assertEquals(-1, n("turn"));
      // A turn of 1 followed by team 2 adds the turn notice.
      TestSupport.feed(21, h().i(1200).i(3400).b(1).b(2));
      assertEquals("Lượt 1 đội 2", last());
      assertEquals(3400, n("money"));
      assertEquals(1200, n("yen"));
   }

   @Test
   public void resultLaysOutScoreFactorsByTeamSeparators() throws Exception {
      enter(2, false);
      // Four ints and four money changes, then score values split into teams by -1 bytes.
      TestSupport.Bytes b = h().i(1).i(2).i(3).i(4).i(100).i(-50).i(0).i(-50).b(2).b(5).b(-1).b(7).b(-1);
      for (int i = 1; i <= 12; i++) {
         b.b(i);
      }
      TestSupport.feed(51, b.b(-1).b(9).b(8).b(-1).b(6));
      // The expected cells show where the values and separators land. The -1 kept at s[0][2] and
      // s[1][1] ends those rows.
      int[][] s = (int[][]) f("scoreFactors");
      assertEquals(5, s[0][1]);
      assertEquals(-1, s[0][2]);
      assertEquals(7, s[1][0]);
      assertEquals(-1, s[1][1]);
      assertEquals(10, s[2][9]);
      assertEquals(12, s[2][10]);
      assertEquals(6, s[3][0]);
      assertEquals(8, s[3][1]);
      // The second money change is -50.
      assertEquals(-50, ((int[]) f("addMoneys"))[1]);
      assertTrue(room().resultShown);
   }

   @Test
   public void timerMoonAndActionNotices() throws Exception {
      enter(2, false);
      // Packet 49 sets the timer from its second int.
      TestSupport.feed(49, h().i(3).i(12));
      assertEquals(12, n("timer"));
      TestSupport.feed(62, h().b(1).i(4).i(2).i(3).b(1).b(2).b(3).b(-1).b(-2).b(4).b(-1).b(5).b(6).b(-1).b(7));
      assertEquals("Trăng 1/4 vs 3: 5,6 | 1,2,3", last());
      TestSupport.feed(63, h().b(2));
      assertEquals("Người 2 hành động", last());
      // A false flag gives the plain move notice. A true flag also reads the team to bet on again
      // from the next byte.
      TestSupport.feed(64, h().i(4).z(false).b(0));
      assertEquals("Người 0 đi (4)", last());
      TestSupport.feed(64, h().i(4).z(true).b(1).b(0));
      assertEquals("Người 0 đi, cược lại đội 1 (4)", last());
   }

   @Test
   public void scoreReplyAndSelection() throws Exception {
      enter(2, false);
      TestSupport.feed(65, h().i(4).z(true).z(false).i(1).i(2).i(3).i(4).b(3).b(1));
      assertEquals("Điểm 4: 3,1", last());
      // This second score reply adds no event, so the last event stays the same.
      TestSupport.feed(65, h().i(5).z(true).z(false).i(1).i(2).i(3).i(4).s(0).i(0).i(0).i(0).b(0));
      assertEquals("Điểm 4: 3,1", last());
      // A false flag adds the notice that nobody took it. A true flag also reads the seat.
      TestSupport.feed(67, h().z(false));
      assertEquals("Không ai nhận", last());
      TestSupport.feed(67, h().z(true).b(1));
      assertEquals("Người 1 nhận", last());
      // Packet 68 sets the selected seat.
      TestSupport.feed(68, h().b(1));
      assertEquals(1, room().selectedSeat);
   }

   @Test
   public void seatNoticesAndAnOutOfRangeSeat() throws Exception {
      enter(2, false);
      TestSupport.feed(69, h().i(1).i(10).i(20).i(30).i(40));
      assertEquals(1, room().selectedSeat);
      assertTrue(room().resultShown);
      GameState.ready = false;
      // Packet 70 moves the selection to the own seat 2 and sets ready.
      TestSupport.feed(70, h().i(0));
      assertEquals(2, room().selectedSeat);
      assertTrue(GameState.ready);
      // Seat 5 is out of range for three players, so packet 70 then leaves ready false.
      enter(5, false);
      GameState.ready = false;
      TestSupport.feed(70, h().i(0));
      assertFalse(GameState.ready);
      TestSupport.feed(68, h().b(2));
      assertEquals("Chọn người 2", last());
      // As host at seat 0, the selection becomes -1 while ready is still set.
      enter(0, true);
      TestSupport.feed(70, h().i(0));
      assertEquals(-1, room().selectedSeat);
      assertTrue(GameState.ready);
   }
}
