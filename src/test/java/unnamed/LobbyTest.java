/*
 * Drives the room-selection screen end to end. Each test starts the program, feeds a -41 room list
 * for section 3, shows the screen, then presses keys and taps. It checks the queued requests, read
 * back as "type:hex" strings. The five rooms are laid down in the order 101, 104, 103, 102, 105,
 * and that order fixes which room each key path focuses. lobby() sets the coin state after the
 * list arrives, so every fee check starts from a zero balance in currencies[3].
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.TestSupport.*;

import java.lang.reflect.Field;
import javax.microedition.lcdui.Command;
import main.GameMidlet;
import org.junit.Test;

public class LobbyTest {

   /**
    * Appends one room in wire order: int id, int fee, byte player count, boolean playing, boolean
    * locked, then a trailing byte 2. It returns the same builder, so calls nest.
    */
   static Bytes room(Bytes b, int id, int fee, int players, boolean playing, boolean locked) throws Exception {
      return b.i(id).i(fee).b(players).z(playing).z(locked).b(2);
   }

   // section 3: 101 open, 104 open, 103 locked, 102 fee 1500, 105 playing
   static Bytes list() throws Exception {
      // The header is section 3 and a count of 5, matching the five nested calls. The innermost
      // call writes first, so room 101 lands at index 0 and room 105 at index 4.
      Bytes b = bytes().b(3).b(5);
      return room(room(room(room(room(b, 101, 0, 2, false, false), 104, 0, 0, false, false), 103, 0, 1, false, true), 102, 1500, 4, false, false), 105, 0, 3, true, false);
   }

   static RoomSelectScreen lobby() throws Exception {
      start();
      feed(-41, list());
      RoomSelectScreen.getInstance().show();
      // These are set after the list and show(), so each test begins with coins available and
      // nothing in currencies[3]. The fee test then raises the balance to compare it with the fee
      // of 1500.
      Account.hasCoins = true;
      GameMidlet.game.currencies[3] = 0;
      return RoomSelectScreen.getInstance();
   }

   static String enter(String text) throws Exception {
      InputDialog in = Popup.inputDialog;
      // okCommand is private, so reflection fetches it. The dialog then runs its own OK path on
      // the text just placed in the box.
      Field ok = InputDialog.class.getDeclaredField("okCommand");
      ok.setAccessible(true);
      in.box.setString(text);
      in.commandAction((Command) ok.get(in), in.box);
      return requests();
   }

   static void keys(int... k) throws Exception {
      for (int i = 0; i < k.length; i++) press(k[i]);
   }

   @Test // -41 fills the rooms and the grid
   public void roomListFillsTheGrid() throws Exception {
      RoomSelectScreen s = lobby();
      assertEquals(3, s.roomNumber);
      assertEquals(5, s.rooms.size());
      RoomEntry r = (RoomEntry) s.rooms.elementAt(3);
      // The fee 1500 reads back as "1K", so feeText holds the formatted fee, not the raw number.
      assertEquals("102 1K 4 false", r.id + " " + r.feeText + " " + r.playerCount + " " + r.locked);
      r = (RoomEntry) s.rooms.elementAt(4);
      assertTrue(r.playing && !((RoomEntry) s.rooms.elementAt(2)).playing && ((RoomEntry) s.rooms.elementAt(2)).locked);
      assertTrue(Popup.grid.enabled);
   }

   @Test // arrows move focus and scroll, a tap focuses, the same tap or fire joins
   public void gridMovesFocusAndJoins() throws Exception {
      RoomSelectScreen s = lobby();
      // This path ends with focus on page 4, the fifth room, and the grid scrolled down. The
      // presses 2, 2 then bring the scroll back to 0.
      keys(6, 4, 8, 8, 6);
      assertEquals(4, s.page);
      assertTrue(Scroller.scrollY > 0);
      keys(2, 2);
      assertEquals(0, Scroller.scrollY);
      // The first tap on this cell only focuses page 1 and queues nothing. A second tap on the
      // same cell joins.
      tap(140, 60);
      assertEquals(1, s.page);
      assertEquals("", requests());
      tap(140, 60);
      // 03 is the section and 00000068 is room 104, the room at index 1. The closing 0000 is an
      // empty length-prefixed password; the locked case below sends 0004 followed by the password
      // bytes. Fire (5) on the same focus sends the same join again.
      assertEquals("-10:03000000680000", requests());
      press(5);
      assertEquals("-10:03000000680000", requests());
   }

   @Test // a tap the screen used (the settings square, a soft key) does not reach the grid
   public void usedTapSkipsTheGrid() throws Exception {
      RoomSelectScreen s = lobby();
      keys(6);
      // Two taps on the top-left square switch Settings on and then off. The page stays 1, so
      // neither tap reached the grid.
      tap(10, 10);
      tap(10, 10);
      assertFalse(Settings.enabled);
      assertEquals(1, s.page);
      keys(4, 8, 8);
      // A tap on the soft-key bar at the left edge opens the menu. It does not join the focused
      // room.
      tap(10, Popup.touchAreas[0].top + 2);
      assertNotNull(Popup.menu);
      assertEquals("", requests());
   }

   @Test // a new list, or the lobby shown again after packet 60's grid: its rooms, first focused, at the top
   public void gridFollowsTheLobby() throws Exception {
      RoomSelectScreen s = lobby();
      keys(8, 8, 6);
      // A one-room list resets page and scroll to 0 even though focus had moved. Fire then joins
      // 101, which is 0x65.
      feed(-41, room(bytes().b(3).b(1), 101, 0, 2, false, false));
      assertEquals("0 0", s.page + " " + Scroller.scrollY);
      press(5);
      assertEquals("-10:03000000650000", requests());
      feed(-41, list());
      keys(8, 8);
      feed(-42, bytes().b(0));
      feed(60, bytes().b(2).b(1).b(2));
      // Packet 60 shows another grid, and three right-soft presses come back to the lobby. The
      // lobby must again start at page 0 and scroll 0. After a tap on page 1, one press of 8 moves
      // focus to page 3.
      keys(13, 13, 13);
      assertSame(s, Popup.currentScreen);
      assertEquals("0 0", s.page + " " + Scroller.scrollY);
      tap(140, 60);
      keys(8);
      assertEquals(3, s.page);
   }

   @Test // a locked room asks for the password and joins with it
   public void lockedRoomAsksForPassword() throws Exception {
      lobby();
      // The box is cleared first, so the title check proves the locked room built a new prompt.
      Popup.inputDialog.box = null;
      keys(8, 5);
      assertEquals(Labels.passwordPrompt, Popup.inputDialog.box.getTitle());
      assertEquals("", requests());
      // 0x67 is room 103. The 0004 and 61626364 are the length and bytes of "abcd".
      assertEquals("-10:0300000067000461626364", enter("abcd"));
   }

   @Test // a fee above currencies[3] offers a top-up; an equal fee or no coins joins
   public void feeAboveTokensShowsTopUp() throws Exception {
      lobby();
      GameMidlet.game.currencies[3] = 1499;
      // 8, 6, 5 reach room 102 with its fee of 1500. With 1499 a dialog opens and nothing is sent.
      // Its first choice queues -20 with an empty payload, the same request as the menu's
      // recharge.
      keys(8, 6, 5);
      assertNotNull(Popup.dialog);
      assertEquals("", requests());
      press(5);
      assertEquals("-20:", requests());
      GameMidlet.game.currencies[3] = 1500;
      press(5);
      assertEquals("-10:03000000660000", requests());
      GameMidlet.game.currencies[3] = 0;
      // With hasCoins false the join goes through even at a zero balance. hasCoins is restored
      // before the assertion, so a failing check cannot leave it false for later tests.
      Account.hasCoins = false;
      press(5);
      Account.hasCoins = true;
      assertEquals("-10:03000000660000", requests());
   }

   @Test // the menu: quick play, recharge, lobby
   public void menuSendsItsRequests() throws Exception {
      lobby();
      GameMidlet.game.zoneId = 7;
      // Soft key 12 opens the menu. Row 0 sends quick play, row 2 recharge, and row 3 the lobby
      // request carrying zoneId 7 as an int.
      keys(12, 5);
      assertEquals("-11:", requests());
      keys(12, 8, 8, 5);
      assertEquals("-20:", requests());
      keys(12, 8, 8, 8, 5);
      assertEquals("-15:00000007", requests());
   }

   @Test // "Đến bàn" joins the typed table; empty or other text sends nothing
   public void tableNumberPrompt() throws Exception {
      lobby();
      // Row 1 prompts for a table number. "42" sends 0x2a, while empty or non-numeric text queues
      // nothing.
      keys(12, 8, 5);
      assertEquals(Labels.playerPrompt, Popup.inputDialog.box.getTitle());
      assertEquals("-14:0000002a", enter("42"));
      keys(12, 8, 5);
      assertEquals("", enter(""));
      keys(12, 8, 5);
      assertEquals("", enter("4x"));
   }

   @Test // refresh shows loading until the list arrives
   public void refreshShowsLoading() throws Exception {
      lobby();
      // Row 8 refreshes: it shows Loading and queues -12 with the section byte. The next -41 list
      // hides Loading again.
      keys(12, 8, 8, 8, 8, 8, 8, 8, 5);
      assertTrue(Loading.visible);
      assertEquals("-12:03", requests());
      feed(-41, list());
      assertFalse(Loading.visible);
   }

   @Test // exit leaves and stops the grid
   public void exitLeaves() throws Exception {
      lobby();
      // Right soft key 13 queues -13 with no payload and disables the grid.
      press(13);
      assertEquals("-13:", requests());
      assertFalse(Popup.grid.enabled);
   }
}
