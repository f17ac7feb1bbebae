/*
 * Feeds packets 1, 2, 5, 8, 9 and 10 to the handler that -42 with 3 selects, and checks the fields
 * they set on the GameState singleton. state() switches the module and returns that singleton.
 * Statics such as the dispatcher registration, the camera offset and GameState.locked outlive a
 * test. @After resets them, so test order does not matter.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;

public class Module3Test {

   @After
   public void back() {
      PacketDispatcher.register();
      Camera.getInstance().offset = 0;
      GameState.getInstance().locked = false;
   }

   private static GameState state() throws Exception {
      TestSupport.start();
      TestSupport.feed(-42, TestSupport.bytes().b(3));
      return GameState.getInstance();
   }

   /**
    * Packet 1 in its first form is a byte 0, then six slots, then a short value of 100. Each slot
    * is byte id 10+i, byte i, short x 20*i and short 50. The last slot therefore has id 15 and x
    * 100.
    */
   private static TestSupport.Bytes slots() throws Exception {
      TestSupport.Bytes b = TestSupport.bytes().b(0);
      for (int i = 0; i < 6; i++) {
         b.b(10 + i).b(i).s(20 * i).s(50);
      }
      return b.s(100);
   }

   @Test
   public void packet1SlotsThenPathsThenSlotsWithPaths() throws Exception {
      GameState s = state();
      assertSame(PacketHandler3.instance, SocialHandler.getInstance().listener);
      // selected is set to 2 first, to prove that the slot packet resets it to -1.
      s.selected = 2;
      TestSupport.feed(1, slots());
      assertEquals(6, s.slots.length);
      assertEquals(15, s.slots[5].id);
      assertEquals(100, s.slots[5].x);
      assertEquals(-1, s.selected);
      assertEquals(100, s.value);
      Slot kept = s.slots[0];
      // Form with byte 1 and true: each slot gets a count of 2 and the pairs (1,2) and (3,4), then
      // value 200 and a short 1. The existing Slot objects are kept and filled in, and
      // position(kept) yields the second pair.
      TestSupport.Bytes b = TestSupport.bytes().b(1).z(true);
      for (int i = 0; i < 6; i++) {
         b.b(2).s(1).s(2).s(3).s(4);
      }
      TestSupport.feed(1, b.s(200).s(1));
      assertSame(kept, s.slots[0]);
      assertEquals(3, s.slots[5].xs[1]);
      assertEquals(200, s.value);
      assertArrayEquals(new int[] {3, 4}, s.position(kept));
      // Form with byte 1 and false: each slot gets a new id 30+i, a short 7, a count of 1 and the
      // pair (8,9). Then come value 300 and a short 0, which ends up in serverIndex.
      b = TestSupport.bytes().b(1).z(false);
      for (int i = 0; i < 6; i++) {
         b.b(30 + i).s(7).b(1).s(8).s(9);
      }
      TestSupport.feed(1, b.s(300).s(0));
      assertEquals(35, s.slots[5].id);
      assertEquals(9, s.slots[5].ys[0]);
      assertEquals(300, s.value);
      assertEquals(0, s.serverIndex);
   }

   @Test
   public void packet2FillsTheInfoLine() throws Exception {
      GameState s = state();
      // Packet 2 is a short id, a UTF name, a short value, then three bytes for type, level and
      // flag. The expected string concatenates all six.
      TestSupport.feed(2, TestSupport.bytes().s(7).utf("Rồng").s(450).b(2).b(5).b(1));
      assertTrue(s.hasInfo);
      assertEquals("7Rồng450251", "" + s.infoId + s.infoName + s.infoValue + s.infoType + s.infoLevel + s.infoFlag);
   }

   @Test
   public void packet5SetsStateAndSelectsOnlyAMatchingSlot() throws Exception {
      GameState s = state();
      TestSupport.feed(1, slots());
      // Id 13 matches slot 3 among ids 10 to 15, so its state becomes 9 and it is selected. Id 99
      // matches no slot, so the selection stays 3.
      TestSupport.feed(5, TestSupport.bytes().b(13).i(9));
      assertEquals(9, s.slots[3].state);
      assertEquals(3, s.selected);
      TestSupport.feed(5, TestSupport.bytes().b(99).i(4));
      assertEquals(3, s.selected);
   }

   @Test
   public void packet8ShowsMessagesOnlyWithEntries() throws Exception {
      state();
      Popup.message = null;
      // Packet 8 with a count of 0 shows nothing. Two entries of short id and UTF text fill the
      // message and open a menu, which key 13 closes.
      TestSupport.feed(8, TestSupport.bytes().b(0));
      assertNull(Popup.message);
      assertNull(Popup.menu);
      TestSupport.feed(8, TestSupport.bytes().b(2).s(1).utf("a").s(2).utf("b"));
      assertEquals(2, Popup.message.ids[1]);
      assertNotNull(Popup.menu);
      TestSupport.press(13);
      assertNull(Popup.menu);
   }

   @Test
   public void packet9BubbleLandsOnlyOnAPlayerInView() throws Exception {
      TestSupport.start();
      TestSupport.feed(-42, TestSupport.bytes().b(0));
      // Module 0 is active first, so packet 51 registers players 901 and 902 at x 5020 and 5200
      // before the switch to module 3.
      TestSupport.feed(51, TestSupport.bytes().i(901).utf("A").b(0).s(5020).s(9).b(1).b(0).s(1).s(1));
      TestSupport.feed(51, TestSupport.bytes().i(902).utf("B").b(0).s(5200).s(9).b(1).b(0).s(1).s(1));
      GameState s = state();
      s.visible = s.locked = false;
      // With visible and locked false and the camera offset at 5000, the bubble lands on 902 only.
      // With locked true the next bubble lands on 901, and 902 keeps "hi".
      Camera.getInstance().offset = 5000;
      TestSupport.feed(9, TestSupport.bytes().utf("hi"));
      assertNull(AppState.getPlayer(901).message);
      assertEquals("hi", AppState.getPlayer(902).message.text);
      s.locked = true;
      TestSupport.feed(9, TestSupport.bytes().utf("yo"));
      assertEquals("yo", AppState.getPlayer(901).message.text);
      assertEquals("hi", AppState.getPlayer(902).message.text);
   }

   @Test
   public void packet10SetsTheChatArea() throws Exception {
      GameState s = state();
      // Packet 10 is a byte 1, a UTF name, a byte 0, then four ints for left, top, right and
      // bottom.
      TestSupport.feed(10, TestSupport.bytes().b(1).utf("Chợ").b(0).i(60).i(150).i(160).i(190));
      assertEquals("Chợ60150160190", s.chat.name + s.chat.left + s.chat.top + s.chat.right + s.chat.bottom);
   }
}
