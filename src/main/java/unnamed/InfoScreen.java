/*
 * Draws the title, then the connection's server name and its bytes sent on two lines below the
 * title bar, and lets GameScreen paint last. onUpdate does nothing, so the page only redraws.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The information page opened by Popup.show: its title and the connection; back returns to the
 * screen it covered.
 */
public class InfoScreen extends GameScreen {

   public InfoScreen() {
      thirdItem = new MenuItem(Labels.back, new ActionCommand());
   }

   public void paint(Graphics graphics) {
      TextUtil.drawTitle(graphics, Popup.title);
      NetworkConnection connection = NetworkConnection.getInstance();
      graphics.setColor(Theme.getInstance().textColor);
      // Text starts 4 pixels below the title bar, and the second line sits one lineHeight under
      // the first.
      int y = BaseScreen.titleHeight + 4;
      Popup.font.drawString(graphics, connection.serverName, 4, y, 0);
      Popup.font.drawString(graphics, "Đã gửi: " + connection.bytesSent + " B", 4, y + BaseScreen.lineHeight, 0);
      // super.paint runs after the text, so whatever GameScreen draws sits over it.
      super.paint(graphics);
   }

   public void onUpdate() {
   }
}
