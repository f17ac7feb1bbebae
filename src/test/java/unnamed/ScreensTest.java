/*
 * Checks the canvas-level widgets on top of a two-room lobby: soft keys, the popup menu, dialogs,
 * text entry, the top-left settings squares, floating numbers and the info screen. Input goes
 * through TestSupport's press and tap, and paint() draws into an offscreen image. Some fields,
 * such as the menu's rowsTop and a dialog's wrapped lines, are only set once a paint has run.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.TestSupport.*;

import java.lang.reflect.Field;
import java.util.Vector;
import javax.microedition.lcdui.*;
import main.GameMidlet;
import org.junit.Test;

public class ScreensTest {

   static Object get(Object o, String name) throws Exception {
      Field f = o.getClass().getDeclaredField(name);
      f.setAccessible(true);
      return f.get(o);
   }

   /**
    * Two pixels inside touch area 0, the row the tests tap for soft keys: x 5 is the left soft key
    * and screenWidth - 5 the right one.
    */
   static int bar() {
      return Popup.touchAreas[0].top + 2;
   }

   static void paint() {
      Popup.canvas.paint(Image.createImage(Popup.screenWidth, Popup.screenHeight).getGraphics());
   }

   static void lobby() throws Exception {
      start();
      feed(-42, bytes().b(0));
      RoomSelectScreen.getInstance().show();
      // Two rooms: 101 open, and 102 with fee 1000 and playing. sent() then drops the requests
      // queued so far, so each test reads only its own.
      feed(-41, bytes().b(3).b(2).i(101).i(0).b(2).z(false).z(false).b(0).i(102).i(1000).b(4).z(true).z(false).b(1));
      sent();
   }

   static void ok(String text) throws Exception {
      InputDialog in = Popup.inputDialog;
      in.box.setString(text);
      in.commandAction((Command) get(in, "okCommand"), in.box);
      tick();
   }

   @Test
   public void softKeysRunByKeyAndTapAndAHeldTapOnlyOnce() throws Exception {
      lobby();
      press(12);
      assertNotNull(Popup.menu);
      press(13);
      assertNull(Popup.menu);
      tap(Popup.screenWidth - 5, bar());
      assertEquals("-13:", requests());
      lobby();
      // Press and release are a tick apart, as a held tap. The left soft key still runs only once:
      // one menu and nothing queued.
      Popup.canvas.pointerPressed(5, bar());
      tick();
      Popup.canvas.pointerReleased(5, bar());
      tick();
      assertNotNull(Popup.menu);
      assertEquals("", requests());
   }

   @Test
   public void menuMovesPicksAndClosesByKeyAndTap() throws Exception {
      lobby();
      press(12);
      press(8);
      press(8);
      press(8);
      press(2);
      press(5);
      assertNull(Popup.menu);
      assertEquals("-20:", requests());
      press(12);
      paint();
      // rowsTop is only known after a paint. A tap two pixels into the first row picks quick play.
      tap(20, ((Integer) get(Popup.menu, "rowsTop")).intValue() + 2);
      assertEquals("-11:", requests());
      press(12);
      tap(Popup.screenWidth - 5, bar());
      assertNull(Popup.menu);
      assertEquals("", requests());
   }

   @Test
   public void dialogAndMessageBoxMovePickAndClose() throws Exception {
      lobby();
      // Right and fire open a dialog whose text wraps to more than two lines. 8 and 5 close it.
      // Opening it again and choosing with 8, 2, 5 lands on its first choice, which queues -20.
      press(6);
      press(5);
      assertNotNull(Popup.dialog);
      paint();
      assertTrue(((String[]) get(Popup.dialog, "lines")).length > 2);
      press(8);
      press(5);
      assertNull(Popup.dialog);
      press(5);
      press(8);
      press(2);
      press(5);
      assertEquals("-20:", requests());
      // Packet 58 opens a dialog. A tap on the left soft key closes it without queueing anything.
      feed(58, bytes().i(1).i(2).s(-1).utf("Full").i(0).b(0));
      assertNotNull(Popup.dialog);
      tap(5, bar());
      assertNull(Popup.dialog);
      assertEquals("", requests());
   }

   @Test
   public void textEntryHandsOnTypedTextAndDropsEmpty() throws Exception {
      lobby();
      press(12);
      press(8);
      press(5);
      Display display = Display.getDisplay(GameMidlet.instance);
      assertSame(Popup.inputDialog.box, display.getCurrent());
      // "12" is sent as 0x0c, and the display goes back to the canvas. Empty text queues nothing.
      ok("12");
      assertEquals("-14:0000000c", requests());
      assertSame(Popup.canvas, display.getCurrent());
      press(12);
      press(8);
      press(5);
      ok("");
      assertEquals("", requests());
   }

   @Test
   public void topLeftTapTogglesSettingsAndScreen9TogglesRemote() throws Exception {
      lobby();
      Settings.enabled = false;
      // Option.toggleFlag moves opposite to Settings.enabled on each top-left tap.
      Option.toggleFlag = true;
      tap(2, 2);
      assertTrue(Settings.enabled);
      assertFalse(Option.toggleFlag);
      tap(2, 2);
      assertFalse(Settings.enabled);
      assertTrue(Option.toggleFlag);
      GameMidlet.screenId = 9;
      Popup.activeScreen = Popup.currentScreen;
      // With screenId 9 a tap at x 60 also turns on RemoteControl, sets flags[4] to 1 and shows
      // its page. A second tap clears all three.
      tap(60, 2);
      assertTrue(Settings.enabled && RemoteControl.active);
      assertEquals(1, Settings.getInstance().flags[4]);
      assertSame(Popup.currentScreen, RemoteControl.getInstance().page);
      tap(60, 2);
      GameMidlet.screenId = 0;
      assertFalse(Settings.enabled || RemoteControl.active);
      assertEquals(0, Settings.getInstance().flags[4]);
      // at scale 2 the squares lie side by side: x 60 is in the first one only
      BaseScreen.scale = 2;
      GameMidlet.screenId = 9;
      tap(60, 2);
      BaseScreen.scale = 1;
      GameMidlet.screenId = 0;
      // Read, then reset to false, so later tests start with settings off.
      boolean enabled = Settings.enabled;
      Settings.enabled = false;
      assertTrue(enabled && !RemoteControl.active);
   }

   @Test
   public void floatingNumbersShowThenFade() throws Exception {
      lobby();
      // Module 2 is set up with players 77 and 78. Packet 51 then gives them -20 and +10, and the
      // hud list gains those Bubbles in that order.
      feed(-42, bytes().b(2).b(3).b(5).b(0).z(true).b(2).i(77).utf("Lan").i(78).utf("Minh"));
      paint();
      feed(51, bytes().b(3).b(5).i(77).i(-20).i(78).i(10));
      Vector items = (Vector) get(Popup.hud, "items");
      Bubble gain = (Bubble) items.lastElement();
      assertEquals("+10", gain.text);
      assertEquals("-20", ((Bubble) items.elementAt(items.size() - 2)).text);
      // After 1.6 seconds the next paint has dropped the "+10" bubble.
      Thread.sleep(1600);
      paint();
      assertFalse(items.contains(gain));
   }

   @Test
   public void infoScreenCoversTheLobbyAndBackReturns() throws Exception {
      lobby();
      // An empty -69 packet covers the lobby with an InfoScreen. Key 13 brings the lobby back.
      feed(-69, bytes());
      assertTrue(Popup.currentScreen instanceof InfoScreen);
      paint();
      press(13);
      assertSame(RoomSelectScreen.getInstance(), Popup.currentScreen);
   }
}
