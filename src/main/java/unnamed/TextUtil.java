/*
 * Static helpers that switch the room screen and draw the title bar, together with a shared room
 * label string.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class TextUtil {
   public static String currentRoom = "số";

   /** Makes the controller the room screen and shows it. */
   public static void setController(int index, GameScreen controller) {
      ScreenManager.open(index, controller);
   }

   public static void drawTitle(Graphics graphics, String title) {
      Theme theme = Theme.getInstance();
      graphics.setColor(theme.frameColor);
      // The fill comes first so the title sits on the frame colour. The bar is the full screen
      // width and BaseScreen.titleHeight tall, and the text goes at Popup.centerX, 2 pixels down.
      graphics.fillRect(0, 0, Popup.screenWidth, BaseScreen.titleHeight);
      graphics.setColor(theme.textColor);
      Popup.font.drawString(graphics, title, Popup.centerX, 2, 2);
   }
}
