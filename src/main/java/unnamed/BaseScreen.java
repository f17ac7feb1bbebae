/*
 * Base class for the game's screens: it paints the background and a three-slot bar of MenuItems,
 * and each frame update() turns pointer taps and key presses into item runs. A tap on the bottom
 * bar or key codes 5, 12 and 13 choose firstItem, secondItem or thirdItem. runItem then sends the
 * chosen item to its own screen, its callback, RemoteControl or the onAction hook. Subclasses
 * override the empty hooks (onShow, onHide, onKey, onPointer, onAction, onUpdate). The static
 * layout values and pendingToggle are shared by all screens.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameMidlet;

public class BaseScreen {

  public static int titleHeight;

  public static int padding;
  public MenuItem firstItem;
  public MenuItem secondItem;
  public MenuItem thirdItem;
  public static byte screenWidth;
  public static byte screenHeight;
  public static byte lineHeight;
  public static byte margin;

  public boolean focused;

  /**
   * Holds Option.toggleFlag while Settings.enabled is on: the flag is parked here when Settings is
   * switched on and restored when it is switched off.
   */
  public static boolean pendingToggle = false;

  public void onShow() {
  }

  public void onHide(int reason) {
  }

  public void paint(Graphics graphics) {
    Popup.drawBackground(graphics);
    Popup.renderer.drawMenu(graphics, this.firstItem, this.secondItem,
            this.thirdItem);
  }

  public void onPointer(int index, int value) {
  }

  public void onKey(int value) {
  }

  public void onAction(int index, int value) {
  }

  /**
   * A null item does nothing, so an empty bar slot ignores taps. Otherwise it resets menuOpen and
   * pointerDown and calls Popup.clear() before running the item.
   */
  private void activateItem(MenuItem menuItem) {
    if (menuItem != null) {
      Popup.menuOpen = false;
      Popup.pointerDown = false;
      Popup.clear();
      runItem(menuItem);
    }
  }

  public void onUpdate() {
  }

  public void update() {
    if (Popup.pointerDown) {
      // The bar region spans the full width, from x 0 to screenWidth-1, starting at
      // touchAreas[0].top with height bottomBarHeight. renderer.selectedIndex() picks the slot; 0,
      // 1 and 2 map to the three items and other values are ignored.
      if (Popup.inRegion(
              0,
              Popup.touchAreas[0].top,
              Popup.screenWidth - 1,
              Popup.bottomBarHeight)) {
        switch (Popup.renderer.selectedIndex()) {
          case 0:
            // Bar taps run items only when Popup.sizeLevel is 0.
            if (Popup.sizeLevel == 0) {
              activateItem(this.firstItem);
            }

            break;
          case 1:
            if (Popup.sizeLevel == 0) {
              activateItem(this.secondItem);
            }

            break;
          case 2:
            if (Popup.sizeLevel == 0) {
              activateItem(this.thirdItem);
            }

            break;
        }
      }

      if (Popup.wasTapped()) {
        // Top-left square of 50*scale pixels (100 at scale 2). Turning Settings on first moves a
        // set toggleFlag into pendingToggle; turning it off moves it back. Settings.enabled is
        // then flipped and the canvas gets sizeChanged(0, 0).
        if (Popup.inArea(0, 0, 50 * scale, 50 * scale)) {
          if (!Settings.enabled) {
            if (Option.toggleFlag) {
              pendingToggle = true;
              Option.toggleFlag = false;
            }
          } else {
            if (pendingToggle) {
              Option.toggleFlag = true;
              pendingToggle = false;
            }
          }
          Settings.enabled = !Settings.enabled;
          Popup.canvas.sizeChanged(0, 0);
          Popup.pointerDown = false;
        }

        // Only on screen 9, a second square at x 50*scale toggles Settings and flags[4]. RemoteControl
        // follows only when the active screen is the current page.
        if (GameMidlet.screenId == 9) {
          if (Popup.inArea(50 * scale, 0, 50 * scale, 50 * scale)) {
            if (!Settings.enabled) {
              Settings.enabled = true;
              Settings.getInstance().flags[4] = 1;
              Popup.canvas.refresh();
              // The menu state is marked dirty only on the switch-on path.
              Popup.menuState.dirty = true;
              if (Popup.activeScreen == Pages.current()) {
                RemoteControl.getInstance().page = Pages.current();
                RemoteControl.active = true;
              }
            } else {
              Settings.enabled = false;
              Settings.getInstance().flags[4] = 0;
              Popup.canvas.refresh();
              if (Popup.activeScreen == Pages.current()) {
                RemoteControl.active = false;
              }
            }
            Popup.pointerDown = false;
          }
        }
      }
    }

    // Key 5 prefers secondItem. Without one, it falls back to firstItem, but only when this screen
    // is Popup.currentScreen. Popup.clear() runs only on the secondItem path. Each key branch
    // returns, so at most one item runs per update.
    if (Popup.isKeyPressed(5)) {
      if (this.secondItem != null) {
        Popup.clear();
        runItem(secondItem);
      } else {
        if (Popup.currentScreen == this) {
          runItem(firstItem);
        }
      }
      return;
    }

    if (Popup.isKeyPressed(12)) {
      runItem(firstItem);
      return;
    }

    // In altMode, key 13 also fires from the raw keys[13] state. That state is cleared at once, so
    // it triggers again only after something sets it anew.
    if (Popup.altMode) {
      if (Popup.isKeyPressed(13)
              || Popup.keys[13]) {
        Popup.keys[13] = false;
        runItem(thirdItem);
        return;
      }
    } else {
      if (Popup.isKeyPressed(13)) {
        runItem(thirdItem);
      }
    }
    return;
  }

  /**
   * Dispatch order: the item's screen is shown if set; otherwise its callback gets the id;
   * otherwise RemoteControl.onAction is used while RemoteControl is active; otherwise this
   * screen's onAction(id, param). Null items are ignored.
   */
  public final void runItem(MenuItem menuItem) {
    if (menuItem != null) {
      if (menuItem.screen != null) {
        menuItem.screen.show();
      } else {
        if (menuItem.callback != null) {
          menuItem.callback.invoke(menuItem.id);
        } else {
          if (RemoteControl.active) {
            RemoteControl.getInstance().onAction(menuItem.id, menuItem.param);
          } else {
            onAction(menuItem.id, menuItem.param);
          }
        }
      }
    }
  }

  /**
   * Pixel multiplier, default 1, applied to the touch squares here and to offsets and insets in
   * other screens and sprites.
   */
  public static int scale = 1;

  public Object activeView;

  public Object contentView;
}
