/*
 * Static hub for the user interface. The canvas calls init whenever the size changes and update
 * once per tick, and update routes input to whichever layer is on top. Modal layers are plain
 * static fields. dialog takes precedence over menu; both hold MenuState objects, and menuState
 * always holds the last one built. The show methods build these layers and the hud bubbles, while
 * dismiss and hideLoading tear them down. paintOverlay draws with the same priority that update
 * uses.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Shared UI state: the current screen, the input fed by the canvas, the open menu, dialog,
 * overlay or loading view, and the floating hud.
 */
public class Popup {
   public static GameScreen currentScreen;
   public static GameScreen activeScreen;
   public static MainCanvas canvas;

   public static int screenWidth;
   public static int screenHeight;
   public static int centerX;
   public static int centerY;
   public static int bottomBarHeight;
   public static int sizeLevel;
   public static int deviceType;
   public static int extra;
   public static int viewMode;
   public static int inputMode;
   public static int pendingCount;
   public static boolean pointerMode;
   public static boolean menuOpen;
   public static boolean altMode;

   /**
    * keys and pressed use the same 14 key codes. update clears pressed at the end of every tick,
    * while keys is cleared only by clear.
    */
   public static boolean[] keys = new boolean[14];
   static boolean[] pressed = new boolean[14];
   /**
    * pointerDown stays true through the tick in which a release is seen, and is dropped when that
    * tick ends.
    */
   public static boolean pointerDown;
   static boolean tapped;
   static boolean released;
   /**
    * inRegion tests pointerX and pointerY; inArea tests tapX and tapY.
    */
   static int pointerX;
   static int pointerY;
   static int tapX;
   static int tapY;
   /**
    * A single entry covering the bottom bar; init sets its top edge to the screen height minus the
    * bar height.
    */
   public static TouchArea[] touchAreas = {new TouchArea()};

   public static TextRenderer font;
   public static TextRenderer titleFont;
   public static TextRenderer smallFont;
   public static TextRenderer text;
   public static UiRenderer renderer = new UiRenderer();
   public static Hud hud = new Hud();
   public static ScrollGrid grid = new ScrollGrid();
   public static CommandBar commandBar = new CommandBar();
   public static InputDialog inputDialog = new InputDialog();
   public static LabelPos versionPos = new LabelPos();
   public static Point icon = new Point();

   public static Object menu;
   public static Object dialog;
   public static Overlay overlay;
   /**
    * Starts as an empty, untitled menu, so menuState is never null. Each showMenu or showDialog
    * replaces it.
    */
   public static MenuState menuState = new MenuState(null, new Vector());
   public static MessageList message;
   public static Object pendingMenu;
   public static Object context;
   static boolean overlayPainted;
   static String title = "";
   /**
    * A shared close button with id -1, reused by every message, prompt and confirmation.
    */
   public static MenuItem closeItem = new MenuItem(Labels.closeLabel, -1);

   /**
    * Sizes everything to the canvas; the canvas calls it again when the size changes.
    */
   public static void init(int w, int h) {
      screenWidth = w;
      screenHeight = h;
      centerX = w / 2;
      centerY = h / 2;
      // Three system fonts: medium plain for body text, small bold for titles, and small plain for
      // compact text. text starts as the body font.
      font = new FontRenderer(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
      titleFont = new FontRenderer(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
      smallFont = new FontRenderer(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
      text = font;
      // All vertical metrics come from the body font's line height. For a 16-pixel line,
      // titleHeight and bottomBarHeight are both 20, and the bar starts at h - 20.
      BaseScreen.lineHeight = (byte) font.lineHeight();
      BaseScreen.titleHeight = font.lineHeight() + 4;
      BaseScreen.margin = 4;
      BaseScreen.padding = 2;
      bottomBarHeight = font.lineHeight() + 4;
      touchAreas[0].top = h - bottomBarHeight;
      // The version label sits 2 pixels from the right edge, just below the title bar.
      versionPos.x = w - 2;
      versionPos.y = BaseScreen.titleHeight;
      versionPos.anchor = 1;
      Ui.reset();
      menuState.dirty = true;
   }

   /**
    * One tick of the loop: input goes to the open dialog or menu, else to the current screen and
    * then the pointer grid, which gets no tap the screen used. Presses and taps last until the
    * end of the tick.
    */
   public static void update() {
      // A dialog wins over a menu. Either one takes all input for the tick, so neither the screen
      // nor the grid reacts behind it.
      MenuState open = (MenuState) (dialog != null ? dialog : menu);
      if (open != null) {
         open.update();
      } else if (currentScreen != null) {
         currentScreen.update();
         if (grid.enabled) {
            grid.update();
         }
      }
      // onUpdate runs every tick, even while a menu or dialog is open; this is how PanelScreen
      // notices that it has been closed.
      if (currentScreen != null) {
         currentScreen.onUpdate();
      }
      // One-tick inputs are cleared only after every consumer has run, so the screen and the grid
      // see the same presses and taps.
      for (int i = 0; i < pressed.length; i++) {
         pressed[i] = false;
      }
      tapped = false;
      // A release keeps pointerDown set for the tick in which it happened, so a tap test that
      // requires pointerDown, such as ScrollGrid's, still passes in that tick.
      if (released) {
         pointerDown = released = false;
      }
   }

   public static boolean isKeyPressed(int key) {
      return pressed[key];
   }

   public static boolean wasTapped() {
      return tapped;
   }

   /** True when the pointer went down inside the rectangle. */
   public static boolean inRegion(int x, int y, int w, int h) {
      return pointerX >= x && pointerX < x + w && pointerY >= y && pointerY < y + h;
   }

   /** True when the last tap was released inside the rectangle. */
   public static boolean inArea(int x, int y, int w, int h) {
      return tapX >= x && tapX < x + w && tapY >= y && tapY < y + h;
   }

   public static void clear() {
      // Drops all held and one-tick input. An overlay that is no longer open is discarded too; an
      // open overlay is kept.
      for (int i = 0; i < keys.length; i++) {
         keys[i] = pressed[i] = false;
      }
      pointerDown = tapped = released = false;
      if (overlay != null && !overlay.open) {
         overlay = null;
      }
   }

   public static void drawBackground(Graphics g) {
      Theme theme = Theme.getInstance();
      // Fills the bottom bar with the theme's frame colour. When Settings.enabled is set, it also
      // draws a text-coloured square of 6 by 6 scale units in the top-left corner, for example 12
      // by 12 pixels at scale 2.
      g.setColor(theme.frameColor);
      g.fillRect(0, touchAreas[0].top, screenWidth, bottomBarHeight);
      if (Settings.enabled) {
         g.setColor(theme.textColor);
         g.fillRect(0, 0, 6 * BaseScreen.scale, 6 * BaseScreen.scale);
      }
   }

   /** Paints the open dialog, menu, loading box or grid overlay, the topmost only. */
   public static void paintOverlay(Graphics g) {
      // Set on every call, even when no layer is open.
      overlayPainted = true;
      if (dialog != null) {
         ((MenuState) dialog).paint(g);
      } else if (menu != null) {
         ((MenuState) menu).paint(g);
      } else if (Loading.visible) {
         // The loading box is drawn only when no dialog or menu is open, and it hides the grid
         // overlay.
         renderer.drawBox(g, new String[] {Loading.text});
      } else if (overlay != null && currentScreen != null) {
         // The overlay repaints the bottom bar and then the current screen's three soft-key items
         // over it.
         drawBackground(g);
         renderer.drawMenu(g, currentScreen.firstItem, currentScreen.secondItem, currentScreen.thirdItem);
      }
   }

   public static void refresh() {
      if (canvas != null) {
         canvas.refresh();
      }
   }

   public static void paintBottomBar() {
      if (canvas != null) {
         canvas.repaint(0, touchAreas[0].top, screenWidth, bottomBarHeight);
      }
   }

   public static void show(String screenTitle, GameScreen screen) {
      // Records the covered screen in Screens.target and sets the way back to the full screen
      // width before the new screen takes over.
      Screens.target = currentScreen;
      Screens.transition = screenWidth;
      title = screenTitle;
      screen.show();
   }

   public static void showMenu(String menuTitle, Vector items) {
      // Opening a menu leaves any dialog in place. Because dialog wins in both update and
      // paintOverlay, the menu stays hidden until that dialog is dismissed.
      menu = menuState = new MenuState(menuTitle, items);
   }

   public static void showChoices(String message, Vector items) {
      // The message becomes the menu's title.
      showMenu(message, items);
   }

   private static void showDialog(String message, MenuItem first, MenuItem second) {
      // A dialog has one or two buttons; a null second button is simply left out.
      Vector items = new Vector();
      items.addElement(first);
      if (second != null) {
         items.addElement(second);
      }
      dialog = menuState = new MenuState(message, items);
   }

   public static void showMessage(String message) {
      showDialog(message, closeItem, null);
   }

   public static void showDialog(String message, int id, Callback listener) {
      showDialog(message, new MenuItem(Labels.okLabel, id, listener), null);
   }

   /**
    * showMessage offers only Close, and showDialog only OK with the given id and listener.
    * showPrompt and confirm add Close after Accept; confirm runs a Selectable instead of a
    * callback.
    */
   public static void showPrompt(String message, int id, Callback listener) {
      showDialog(message, new MenuItem(Labels.acceptLabel, id, listener), closeItem);
   }

   public static void confirm(String message, Selectable action) {
      showDialog(message, new MenuItem(Labels.acceptLabel, action), closeItem);
   }

   public static void showLoading(String loadingText) {
      Loading.text = loadingText;
      Loading.visible = true;
   }

   public static void hideLoading() {
      Loading.visible = false;
   }

   /** Closes whatever is open: dialog, menu and loading box. */
   public static void dismiss() {
      // Leaves overlay and the hud untouched.
      dialog = menu = null;
      Loading.visible = false;
   }

   public static void clearPending() {
      pendingCount = 0;
   }

   public static void showFloat(int value, int x, int y, int duration) {
      // Positive values get a plus sign, while zero and negative values print as they are: 5 shows
      // "+5", -3 shows "-3" and 0 shows "0".
      hud.add(new Bubble(duration, value > 0 ? "+" + value : String.valueOf(value), (byte) 0), x, y, null);
   }

   public static void showLabel(String label, int x, int y, int kind, int duration) {
      hud.add(new Bubble(duration, label, (byte) kind), x, y, null);
   }

   public static void showAt(int kind, int x, int y, Image image, int duration) {
      hud.add(new Bubble(duration, null, (byte) kind), x, y, image);
   }

   /**
    * Like showAt it carries only an image, but it passes -1 as the duration.
    */
   public static void showDrop(int kind, int x, int y, Image image) {
      hud.add(new Bubble(-1, null, (byte) kind), x, y, image);
   }
}
