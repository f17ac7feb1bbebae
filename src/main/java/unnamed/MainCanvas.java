/*
 * Each repaint clears to black and lets the current screen paint. It then resets translation and
 * clip, so the overlay and Transition draw in full-screen coordinates whatever the screen left
 * behind. Key handlers map codes through toKey; a press sets both the held flag in keys and the
 * latched flag in pressed, and a release clears only the held flag. Pointer events fill Popup's
 * pointer and tap fields, and a size change reruns Popup.init with the new size.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The one canvas: paints Popup.currentScreen and the open overlay, and turns key and pointer
 * events into Popup's input state (keys 0-9, arrows and fire as 2/8/4/6/5, soft keys 12 and 13).
 */
public class MainCanvas extends Canvas {

   protected void paint(Graphics g) {
      g.setColor(0);
      g.fillRect(0, 0, getWidth(), getHeight());
      // Cleared before the screen paints, so a screen that draws the overlay itself can set it and
      // keep the overlay from being drawn twice.
      Popup.overlayPainted = false;
      if (Popup.currentScreen != null) {
         Popup.currentScreen.paint(g);
      }
      g.translate(-g.getTranslateX(), -g.getTranslateY());
      g.setClip(0, 0, getWidth(), getHeight());
      if (!Popup.overlayPainted) {
         Popup.paintOverlay(g);
      }
      Transition.paint(g);
   }

   /**
    * Digits map to 0-9 by their offset from KEY_NUM0. The codes -6 and -7 are checked before game
    * actions, so they always become 12 and 13. Any other unmapped code gives -1, which the key
    * handlers ignore.
    */
   private int toKey(int keyCode) {
      if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) {
         return keyCode - KEY_NUM0;
      }
      if (keyCode == -6) {
         return 12;
      }
      if (keyCode == -7) {
         return 13;
      }
      switch (getGameAction(keyCode)) {
         case UP:
            return 2;
         case DOWN:
            return 8;
         case LEFT:
            return 4;
         case RIGHT:
            return 6;
         case FIRE:
            return 5;
      }
      return -1;
   }

   protected void keyPressed(int keyCode) {
      int key = toKey(keyCode);
      if (key >= 0) {
         Popup.keys[key] = true;
         // keyReleased leaves pressed set, so a press and release between two updates is still
         // seen as a press.
         Popup.pressed[key] = true;
      }
   }

   protected void keyReleased(int keyCode) {
      int key = toKey(keyCode);
      if (key >= 0) {
         Popup.keys[key] = false;
      }
   }

   protected void pointerPressed(int x, int y) {
      Popup.pointerX = x;
      Popup.pointerY = y;
      Popup.pointerDown = true;
   }

   /** A press already used (pointerDown cleared) makes no tap. */
   protected void pointerReleased(int x, int y) {
      // A release with no live press sets nothing, so the tap fields keep their last values.
      if (Popup.pointerDown) {
         Popup.tapX = x;
         Popup.tapY = y;
         Popup.tapped = true;
         Popup.released = true;
      }
   }

   public void sizeChanged(int width, int height) {
      // Popup is set up again from the canvas's current size, not from the parameters.
      Popup.init(getWidth(), getHeight());
      repaint();
   }

   public void refresh() {
      repaint();
   }
}
