/*
 * Tests that drive the client by feeding it typed packets, whose payloads are built with the
 * chained byte writer from TestSupport.bytes(). Each test then checks the static state left in
 * World, AppState, Chat, Popup, PlayerRegistry and GameMidlet.game, or the requests recorded by
 * TestSupport.requests(). Most tests call world() first, so they begin from a fresh
 * TestSupport.start() with the world screen open.
 */
package unnamed;

import static org.junit.Assert.*;

import main.GameMidlet;
import org.junit.Test;

public class WorldTest {

   private static void feed(int type, TestSupport.Bytes b) {
      TestSupport.feed(type, b);
   }

   private static TestSupport.Bytes b() {
      return TestSupport.bytes();
   }

   /**
    * Starts a fresh session and feeds packets -42, 51 (a player record for id) and 91. The
    * returned World is the current screen after this, as the first test checks.
    */
   private static World world(int id) throws Exception {
      TestSupport.start();
      feed(-42, b().b(0));
      feed(51, b().i(id).utf("P").b(1).s(7).s(40).s(100).b(3).b(30).s(90).s(5));
      feed(91, b().i(5).s(0).s(0).b(1).s(2).s(0x102));
      return World.getInstance();
   }

   @Test
   public void recordsJoinTheWorldAndLeave() throws Exception {
      World w = world(801);
      assertSame(w, Popup.currentScreen);
      Player2 p = AppState.getPlayer(801);
      // Both expected values come from the packet-51 record built in world(), so changing that
      // record changes these numbers.
      assertEquals(9, p.flags);
      assertEquals(70, p.defense);
      assertEquals(1, p.items.size());
      feed(53, b().i(801));
      assertNull(AppState.getPlayer(801));
   }

   @Test
   public void viewsResultArrivalAndDone() throws Exception {
      int me = GameMidlet.game.id;
      World w = world(me);
      world(803);
      Chat.unitViews.removeAllElements();
      feed(82, b().i(me));
      feed(82, b().i(803));
      // 803 is fed twice on purpose: the size check below expects 2 views, so a repeated id adds
      // no second view.
      feed(82, b().i(803));
      assertSame(AppState.getPlayer(me), w.selectedView.player);
      assertEquals(2, Chat.unitViews.size());
      feed(84, b().i(me).s(-5));
      assertEquals(-5, w.selectedView.result);
      assertSame(w.mapView, w.activeView);
      feed(85, b().i(803));
      assertNull(World.findUnit(803));
      feed(87, b().i(803).b(3));
      assertTrue(World.findUnit(803).fromServerFlag);
      // A false flag with text raises a dialog, while a true flag clears every unit view and
      // returns contentView to mainView.
      feed(86, b().z(false).utf("x"));
      assertNotNull(Popup.dialog);
      feed(86, b().z(true));
      assertEquals(0, Chat.unitViews.size());
      assertSame(w.mainView, w.contentView);
   }

   @Test
   public void infoScreenBackReturns() throws Exception {
      World w = world(804);
      feed(-69, b());
      assertTrue(Popup.currentScreen instanceof InfoScreen);
      TestSupport.press(13);
      assertSame(w, Popup.currentScreen);
   }

   @Test
   public void result58FailShowsMessageAndKeepsSlots() throws Exception {
      world(805);
      int[] slots = GameMidlet.game.slots;
      int me = GameMidlet.game.id;
      // Slots are zeroed first so the slot-1 check proves that the failed result (-1) wrote
      // nothing.
      slots[1] = slots[2] = 0;
      feed(58, b().i(me).i(805).s(-1).utf("no").i(999).b(1));
      assertNotNull(Popup.dialog);
      assertEquals(0, slots[1]);
      feed(58, b().i(me + 1).i(805).s(3).i(999).b(1));
      feed(58, b().i(me).i(805).s(3).i(777).b(1));
      // The trailing byte selects the slot: 1 stores 777 in slots[1] and 2 stores 888 in slots[2].
      feed(58, b().i(me).i(805).s(3).i(888).b(2));
      assertEquals(777, slots[1]);
      assertEquals(888, slots[2]);
   }

   @Test
   public void grid60OpensOverChatWithBackAndExit() throws Exception {
      world(806);
      TestSupport.Bytes cells = b().b(12);
      for (int i = 1; i <= 12; i++) {
         cells.b(i);
      }
      Chat chat = Chat.getInstance();
      chat.page = 0;
      feed(60, cells);
      assertSame(GridMenu.getInstance(), Popup.currentScreen);
      TestSupport.press(6);
      TestSupport.press(13);
      assertSame(chat, Popup.currentScreen);
      assertNull(Popup.overlay);
      // Leaving with key 13 restores Chat with no overlay and page unchanged, while two presses of
      // 6 then 5 leave page at 2.
      assertEquals(0, chat.page);
      feed(60, cells);
      TestSupport.press(6);
      TestSupport.press(6);
      TestSupport.press(5);
      assertSame(chat, Popup.currentScreen);
      assertEquals(2, chat.page);
   }

   @Test
   public void reply54SendsCode2AndInvitation55JoinsTheRoom() throws Exception {
      world(807);
      feed(54, b().i(0x1234).utf("?"));
      TestSupport.press(5);
      feed(55, b().i(103).utf("?"));
      TestSupport.press(5);
      // Requests read as type:hex payload. 0x1234 is followed by code 02, and 103 is 0x67.
      assertEquals("-16:0000123402 -14:00000067", TestSupport.requests());
   }

   @Test
   public void level92() throws Exception {
      world(808);
      feed(92, b().z(true).s(17));
      assertTrue(Chat.enabled);
      feed(92, b().z(false).s(18));
      assertFalse(Chat.enabled);
      // The level stays 17 after the false packet carrying 18.
      assertEquals(17, GameMidlet.game.level);
   }

   private static String friends() throws Exception {
      new OwnerCallback(Owner.getInstance()).execute();
      return TestSupport.requests();
   }

   @Test
   public void friendListAndAskingAgainOnlyWhenNoneIsPending() throws Exception {
      TestSupport.start();
      feed(-42, b().b(4));
      feed(76, b().b(2).i(5).utf("Minh").i(6).utf("Hoa"));
      feed(77, b().i(6).utf("Lan"));
      assertEquals("Lan", ((Player2) PlayerRegistry.players.elementAt(1)).name);
      // A second ask sends nothing while one is pending. Only after an empty list (packet 76 with
      // count 0) does -19 go out again.
      assertEquals("-19:", friends());
      assertEquals("", friends());
      feed(76, b().b(0));
      assertEquals(0, PlayerRegistry.players.size());
      assertEquals("-19:", friends());
      PacketDispatcher.register();
   }
}
