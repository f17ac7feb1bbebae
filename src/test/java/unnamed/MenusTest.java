/*
 * Covers the lobby menu's submenus, the spin-angle prompts and the sound offer. lobby(row) opens
 * the menu with soft key 12, then picks a row with downs and fire. cmd finds a Command by its
 * label on the current LCDUI screen and fires it through the emulator's display access, as a
 * device soft key would. Requests are then read back through TestSupport.requests().
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.TestSupport.*;

import java.lang.reflect.*;
import java.util.Vector;
import javax.microedition.lcdui.*;
import javax.microedition.media.Player;
import main.GameMidlet;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class MenusTest {

   /**
    * Reads a private field by reflection. It is used for the menu's item list and for the sound
    * player's current Player.
    */
   static Object get(Object o, String name) throws Exception {
      Field f = o.getClass().getDeclaredField(name);
      f.setAccessible(true);
      return f.get(o);
   }

   static String label(int row) throws Exception {
      return ((MenuItem) ((Vector) get(Popup.menu, "items")).elementAt(row)).label;
   }

   static void pick(int row) throws Exception {
      for (int i = 0; i < row; i++) press(8);
      press(5);
   }

   static void lobby(int row) throws Exception {
      start();
      RoomSelectScreen.getInstance().show();
      press(12);
      pick(row);
   }

   static Displayable cur() {
      return Display.getDisplay(GameMidlet.instance).getCurrent();
   }

   static void cmd(String label, String text) throws Exception {
      Displayable d = cur();
      if (text != null) ((TextBox) d).setString(text);
      // getCommands is not public on Displayable, so reflection reaches it. Every command whose
      // label matches fires, then one tick lets the game loop react.
      Method m = Displayable.class.getDeclaredMethod("getCommands");
      m.setAccessible(true);
      Vector v = (Vector) m.invoke(d);
      for (int i = 0; i < v.size(); i++)
         if (((Command) v.elementAt(i)).getLabel().equals(label))
            MIDletBridge.getMIDletAccess(GameMidlet.instance).getDisplayAccess().commandAction((Command) v.elementAt(i), d);
      tick();
   }

   /**
    * Row 5 of the lobby menu lists the spin modes and mode picks the sub-row. When text is given,
    * it is typed into the TextBox and confirmed with OK.
    */
   static void spin(int mode, String text) throws Exception {
      lobby(5);
      pick(mode);
      if (text != null) cmd("OK", text);
   }

   @Test
   public void autoShowsTogglesAndOpensSettings() throws Exception {
      boolean on = Settings.autoOn;
      lobby(4);
      // The label follows the current state: "Tắt Auto" when auto is on, "Bật Auto" when it is
      // off. Fire flips Settings.autoOn.
      assertEquals((on ? "Tắt" : "Bật") + " Auto", label(0));
      press(5);
      assertEquals(!on, Settings.autoOn);
      lobby(4);
      pick(1);
      assertSame(ListScreen.instance, Popup.currentScreen);
      // In the settings list two downs and two lefts bring the volume to 40. Keys 13 and 12 then
      // return to the lobby.
      press(8);
      press(8);
      press(4);
      press(4);
      press(13);
      press(12);
      assertEquals(40, Settings.getInstance().volume);
      assertSame(RoomSelectScreen.getInstance(), Popup.currentScreen);
   }

   @Test
   public void spinModesSendTheirAngles() throws Exception {
      // "30" in mode 0 queues 0x78 (120). Non-numeric text in modes 0 and 2 queues nothing. Mode 4
      // with no text sends 0x168 (360).
      spin(0, "30");
      assertEquals("-17:00000078", requests());
      spin(0, "abc");
      spin(2, "abc");
      assertEquals("", requests());
      spin(4, null);
      assertEquals("-17:00000168", requests());
      spin(2, "2");
      cmd("OK", "200");
      tick();
      // After "2" and then "200", two -17 requests carrying 0xb4 (180) are queued.
      assertEquals("-17:000000b4 -17:000000b4", requests());
   }

   @Test
   public void randomSpinsAreCappedMultiplesOfThree() throws Exception {
      // Mode 3 sends its requests in the background. After six seconds exactly 45 requests are
      // queued. substring(8) skips "-17:0000" and parses the last four hex digits, which must be a
      // multiple of 3 from 3 to 180.
      spin(3, "50");
      Thread.sleep(6000);
      String[] r = requests().split(" ");
      assertEquals(45, r.length);
      for (int i = 0; i < 45; i++) {
         int a = Integer.parseInt(r[i].substring(8), 16);
         assertTrue(r[i], r[i].startsWith("-17:0000") && a % 3 == 0 && a > 0 && a <= 180);
      }
   }

   @Test
   public void formKeepsValidAnglesAlertsForNoneAndCancels() throws Exception {
      // Mode 1 with "50" builds a Form of 45 fields. Setting only field 1 to 20 and pressing
      // "Xong" sends just 0x14. The next form starts with 20 in field 0. After "Làm mới", "Xong"
      // shows an Alert. "Hủy bỏ" queues -18 with 0000.
      spin(1, "50");
      Form f = (Form) cur();
      assertEquals(45, f.size());
      ((TextField) f.get(1)).setString("20");
      cmd("Xong", null);
      assertEquals("-17:00000014", requests());
      spin(1, "2");
      assertEquals("20", ((TextField) ((Form) cur()).get(0)).getString());
      cmd("Làm mới", null);
      cmd("Xong", null);
      assertTrue(cur() instanceof Alert);
      spin(1, "1");
      cmd("Hủy bỏ", null);
      assertEquals("-18:0000", requests());
   }

   @Test
   public void soundIsRegisteredPlayedAndOffered() throws Exception {
      start();
      // A -44 packet: byte 7, a UTF title, then a minimal standard MIDI file. It holds an MThd
      // header for format 0, one track and 96 ticks, then an MTrk chunk holding only the
      // end-of-track event.
      Bytes midi = bytes().b(7).utf("Nhạc").i(0x4d546864).i(6).s(0).s(1).s(96).i(0x4d54726b).i(4).i(0xff2f00);
      feed(-44, midi);
      Player p = (Player) get(SoundPlayer.instance, "player");
      assertEquals(Player.STARTED, p.getState());
      // The same id and title without data opens the offer menu. Row 0 plays on a new Player, and
      // row 2 closes the one just made.
      Bytes ask = bytes().b(7).utf("Nhạc");
      feed(-44, ask);
      assertEquals("Phát", label(0));
      pick(0);
      assertNotSame(p, p = (Player) get(SoundPlayer.instance, "player"));
      feed(-44, ask);
      pick(2);
      assertEquals(Player.CLOSED, p.getState());
      feed(-44, ask);
      pick(1);
      feed(-44, ask);
      // After row 1, later offers show no menu. With state -1 the menu appears again, and row 3
      // leaves a started player.
      assertNull(Popup.menu);
      SoundPlayer.instance.state = -1;
      feed(-44, ask);
      pick(3);
      feed(-44, ask);
      assertNull(Popup.menu);
      assertEquals(Player.STARTED, ((Player) get(SoundPlayer.instance, "player")).getState());
      // Pages.skipPrompt is reset, so other tests still see the prompt.
      Pages.skipPrompt = false;
   }
}
