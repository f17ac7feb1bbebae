/*
 * Base for the game's full-screen screens, sharing static images and paging state. show() clears
 * popups, makes this the current screen and switches the canvas to full-screen mode. paint() draws
 * either the screen itself or the popup overlay, then a version or server label, then the HUD last
 * so it sits on top. drawTransition() paints into one shared off-screen image that is created on
 * first use.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class GameScreen extends BaseScreen {
   public static int itemsPerPage = 20;
   public static Image bgImage;
   public static Image transitionImage;
   public static Image frameImage;
   public static Image iconImage;
   public static Image logoImage;
   public int page = 0;
   public static int selectedIndex = 0;
   public static int rowsPerPage = 20;
   public static int scrollX;
   public static int scrollY;

   /**
    * Only page is stored; tapped is not used here.
    */
   public void setPage(int index, boolean tapped) {
      this.page = index;
   }

   public void setEnabled(boolean flag) {
      // The enabled state is kept in the inherited focused field.
      this.focused = flag;
   }

   public void show() {
      Popup.clear();
      Popup.currentScreen = this;
      Popup.canvas.setFullScreenMode(true);
   }

   public void paint(Graphics graphics) {
      // The screen's own content is painted only when no menu, dialog, overlay or loading
      // indicator is up; otherwise the overlay painter takes over the whole frame.
      if(Popup.menu == null && Popup.dialog == null && Popup.overlay == null && !Loading.visible) {
         super.paint(graphics);
      } else {
         Popup.paintOverlay(graphics);
      }

      // While disconnected the fixed version text is shown. Once connected, the server name
      // replaces it, but only on the connect and login screens.
      if(!NetworkConnection.getInstance().connected) {
         Popup.font.drawString(graphics, "2.5.0", Popup.versionPos.x, Popup.versionPos.y, Popup.versionPos.anchor);
      } else if(Popup.currentScreen == ConnectScreen.instance || Popup.currentScreen == LoginScreen.instance) {
         Popup.font.drawString(graphics, String.valueOf(NetworkConnection.getInstance().serverName), Popup.versionPos.x, Popup.versionPos.y, Popup.versionPos.anchor);
      }

      Popup.hud.paint(graphics);
   }

   public void paintOverlay(Graphics graphics) {
   }

   public abstract void onUpdate();

   public void onHide(int reason) {
   }

   public void hide() {
   }

   public static void drawTransition() {
      // The buffer height includes Popup.extra beyond the visible screen height.
      int h = Popup.screenHeight + Popup.extra;
      // The image is created only while the field is null, so its size is fixed from the first
      // call.
      if(transitionImage == null) {
         transitionImage = Image.createImage(Popup.screenWidth, h);
      }

      Graphics graphics = transitionImage.getGraphics();
      if(Popup.currentScreen == DataScreen.instance) {
         DataScreen.instance.paintTransition(graphics);
      } else if(Popup.currentScreen == MenuScreen.instance || Popup.currentScreen == BattleScreen.instance) {
         // The step is a tenth of the larger of width and buffer height. For a 240 by 320 buffer
         // it is 32, giving 32 frames that each grow by 32 pixels; the outer ones extend past the
         // buffer and are clipped.
         int size;
         if(Popup.screenWidth < h) {
            size = h / 10;
         } else {
            size = Popup.screenWidth / 10;
         }

         // concentric two-tone frames around the screen centre
         for(int i = 0; i < size; ++i) {
            graphics.setColor(6629892);
            // The second rectangle is shifted one pixel right and one down from the first, giving
            // each frame a two-coloured edge.
            graphics.drawRect(Popup.centerX - i * size - 1, h / 2 - i * size, i * size << 1, i * size << 1);
            graphics.setColor(13399567);
            graphics.drawRect(Popup.centerX - i * size, h / 2 - i * size + 1, i * size << 1, i * size << 1);
         }
      }

   }

   static {
      int[] darkColors = {4802889, 3092271};
      int[] lightColors = {14400144, 12689526};
   }
}
