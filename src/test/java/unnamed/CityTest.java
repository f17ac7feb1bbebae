/*
 * Tests the city module. open feeds the switch to module 4, two item tables, a state packet with
 * one building and one unit, and the load packet. The tests then check screens, the requests sent
 * and updates to GameWorld.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class CityTest {

   /**
    * The table packet holds the entry count, a zero short and the value for each entry, then the
    * table id and per as ints.
    */
   private static TestSupport.Bytes table(int table, int per, int[] values) throws Exception {
      TestSupport.Bytes bytes = TestSupport.bytes().b(values.length);
      for (int i = 0; i < values.length; i++) {
         bytes.s(0).s(values[i]);
      }
      return bytes.i(table).i(per);
   }

   /** Module 4, item 1 an infantry, tiles 0 to 2, then a state of one building and one unit, then the load. */
   private static void open() throws Exception {
      TestSupport.feed(-42, TestSupport.bytes().b(4));
      TestSupport.feed(51, table(1, 4, new int[] {1, 1, -1, -1}));
      // Table 1 holds one item of four values. Table 0 holds fifteen values, five per entry, which
      // gives tiles 0 to 2.
      TestSupport.feed(51, table(0, 5, new int[] {0, 0, 1, 1, 9, 0, 0, 1, 1, 9, 0, 0, 1, 1, 9}));
      TestSupport.feed(61, TestSupport.bytes().i(0).b(1).b(1).s(3).b(0).b(0).z(false).z(false).z(false)
            .b(1).b(1).i(0).b(0).b(0).b(2).z(false).z(false).z(false)
            .b(0).b(0).s(1).s(2).s(3).s(4).s(0).s(0).s(0).b(0));
      // The load packet. Its 500 becomes the player's first stock value.
      TestSupport.feed(60, TestSupport.bytes().b(1).b(2).s(1).b(0).i(500).b(0).b(0).b(0).b(0).b(0).i(0).z(false));
   }

   @Test
   public void cityOpensOnceOnStateAndLoad() throws Exception {
      TestSupport.start();
      open();
      assertSame(GameWorld.getScene(), Popup.currentScreen);
      assertEquals(1, GameWorld.buildings.size());
      assertEquals(1, GameWorld.units.size());
      assertEquals(500, main.GameMidlet.player.stock[0]);
      // An offer prompt followed by a second load opens the city again, which shows as a menu
      // being set.
      TestSupport.feed(80, TestSupport.bytes().b(0).utf("Mua?"));
      TestSupport.feed(60, TestSupport.bytes().b(0).b(0).i(500).b(0).b(0).b(0).b(0).b(0).i(0).z(false));
      assertNotNull("a second load opens the city again", Popup.menu);
      // Dismissing the menu and pressing key 13 leaves for the room list. The open that follows
      // shows the city again.
      Popup.dismiss();
      TestSupport.press(13);
      assertSame(RoomSelectScreen.getInstance(), Popup.currentScreen);
      open();
      assertSame("after leaving, a load opens it again", GameWorld.getScene(), Popup.currentScreen);
   }

   @Test
   public void offerAcceptAndDeclineGoToTheServer() throws Exception {
      TestSupport.start();
      open();
      TestSupport.feed(80, TestSupport.bytes().b(0).utf("Mua?"));
      // Key 5 accepts, and request -21 is logged with the payload shown. The second prompt takes
      // key 8 and then key 5, and gives a different payload.
      TestSupport.press(5);
      assertEquals("-21:03", TestSupport.requests());
      TestSupport.feed(94, TestSupport.bytes().b(0).utf("Đổi?"));
      TestSupport.press(8);
      TestSupport.press(5);
      assertEquals("-21:0e", TestSupport.requests());
   }

   @Test
   public void unitUpdateAppliesInTheRunningCityAndStateMinusOneTouchesNoUnit() throws Exception {
      TestSupport.start();
      open();
      // One tick gets the city running, so the unit update in packet 79 applies.
      TestSupport.tick();
      Unit unit = GameWorld.unitAt(0);
      // State -1 leaves the unit's state 1 and cargo 2 from the state packet.
      TestSupport.feed(79, TestSupport.bytes().b(0).b(-1).i(7).b(0).b(0).b(5).z(true).z(false).z(false));
      assertEquals(1, unit.state);
      assertEquals(2, unit.cargo);
      // State 3 applies both the state and the count 5.
      TestSupport.feed(79, TestSupport.bytes().b(0).b(3).i(7).b(0).b(0).b(5).z(true).z(false).z(false));
      assertEquals(3, unit.state);
      assertEquals(5, unit.count);
   }

   @Test
   public void itemArrivingAfterItsPendingEntryIsAdded() throws Exception {
      TestSupport.start();
      open();
      // Packet 91 queues item 2, and the pending time then reads 180.
      TestSupport.feed(91, TestSupport.bytes().s(2).s(3));
      assertEquals(180, GameWorld.pendingTime);
      // Packet 92, with no body, adds the pending item, which findItem then finds with count 2,
      // and clears pendingId.
      TestSupport.feed(92, TestSupport.bytes());
      assertEquals(2, GameWorld.findItem((short) 2).count);
      assertEquals(0, GameWorld.pendingId);
      TestSupport.feed(91, TestSupport.bytes().s(1).s(3));
      TestSupport.feed(92, TestSupport.bytes());
      assertEquals(1, GameWorld.findItem((short) 1).count);
   }

   @Test
   public void buildingUpdateAppliesInTheRunningCity() throws Exception {
      TestSupport.start();
      open();
      TestSupport.tick();
      // Packet 78 gives building 0 state 2 and tier 1, and buildTime then reads 300.
      TestSupport.feed(78, TestSupport.bytes().b(0).b(2).s(5).b(1).b(0).z(true).z(false).z(false));
      Building building = (Building) GameWorld.buildings.elementAt(0);
      assertEquals(2, building.state);
      assertEquals(300, building.buildTime);
      assertEquals(1, building.tier);
   }
}
