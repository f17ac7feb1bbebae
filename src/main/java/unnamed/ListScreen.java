/*
 * Singleton panel showing a list of Option rows, each labelled with one or two strings from
 * options. setup must run before update or paint, since it fills items and options and computes
 * every position. Keys 2 and 8 move a wrapping cursor. refreshSelection focuses that row and makes
 * its item the thirdItem. Back (action 0) clears Popup.pendingMenu, and any other action goes to
 * Popup.activeScreen.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ListScreen extends PanelScreen {
  public static ListScreen instance;

  private String[][] options;
  private Option[] items;
  private int originX;
  private int originY;
  private int titleWidth;
  private int cursor;
  private String title;
  /**
   * 200 pixels plus 88 per sizeLevel (288 at level 1). The constructor centers originX on this
   * width.
   */
  private int width = 200 + (Popup.sizeLevel * 88);
  private int height;

  public static ListScreen getInstance() {
    if (instance == null) {
      instance = new ListScreen();
      return instance;
    }
    return instance;
  }

  public final void onAction(int index, int value) {
    switch (index) {
      case 0:
        Popup.pendingMenu = null;
        break;

      default:
        Popup.activeScreen.onAction(index, value);
    }

  }

  public ListScreen() {
    originX = (Popup.screenWidth - this.width) / 2;
  }

  public final void setup(Option[] items, String title, String[][] options,
          MenuItem secondItem) {
    super.firstItem = new MenuItem(Labels.back, 0);
    super.secondItem = secondItem;
    this.title = title;
    this.items = items;
    this.options = options;
    // Needs at least one item, since items[0] sets the row pitch. Height is rowsPerPage +
    // titleHeight + lineHeight + 2*items[0].height per row + 12 per sizeLevel. Example: three rows
    // of height 10 add 60. originY centers the panel above the bottom bar.
    this.height = GameScreen.rowsPerPage + BaseScreen.titleHeight
            + BaseScreen.lineHeight + ((items[0].height << 1) * items.length)
            + (Popup.sizeLevel * 12);
    this.originY = (Popup.screenHeight - Popup.bottomBarHeight - this.height) / 2;
    for (int i = 0; i < items.length; i++) {
      // Every row uses the width of options[0][0], so all value columns line up. Example: width
      // 200, sizeLevel 0, text width 60 gives valueX = 200-40-60 = 100 and x = originX+200-100-10
      // = originX+90. Rows are spaced 2*items[0].height apart.
      items[i].valueX = (this.width - (40 * (Popup.sizeLevel + 1)))
              - Popup.text.stringWidth(options[0][0]);
      items[i].x = (originX + this.width) - items[i].valueX
              - (10 * (Popup.sizeLevel + 1));
      items[i].y = (originY + Theme.topMargin) + BaseScreen.titleHeight
              + BaseScreen.lineHeight + ((items[0].height * i) << 1);
    }
    // The title tab is the title width plus 20*scale, but never less than 50+20*scale.
    this.titleWidth = (Popup.text.stringWidth(title) + (20 * BaseScreen.scale));
    if (this.titleWidth < (50 + (20 * BaseScreen.scale))) {
      this.titleWidth = 50 + (20 * BaseScreen.scale);
    }
    // cursor is not reset here, so it keeps its value from earlier use.
    refreshSelection();
  }

  public final void update() {
    // Rows update every frame before keys are read. The cursor wraps at both ends: with 3 rows, up
    // from 0 gives 2.
    for (int i = 0; i < items.length; i++) {
      items[i].update();
    }
    boolean moved = false;
    if (Popup.isKeyPressed(2)) {
      cursor--;
      if (cursor < 0) {
        cursor = items.length - 1;
      }
      moved = true;
    } else if (Popup.isKeyPressed(8)) {
      cursor++;
      if (cursor > items.length - 1) {
        cursor = 0;
      }
      moved = true;
    }
    if (moved) {
      refreshSelection();
    }
    // Runs after the cursor move, so the superclass sees the thirdItem of the newly focused row.
    super.update();
  }

  private void refreshSelection() {
    for (int i = 0; i < items.length; i++) {
      items[i].setFocused(false);
    }

    items[cursor].setFocused(true);
    super.thirdItem = items[cursor].getItem();
  }

  /**
   * Only rows flagged selected receive the hide reason through handleKey.
   */
  public final void onHide(int reason) {
    for (int i = 0; i < items.length; i++) {
      if (items[i].selected) {
        items[i].handleKey(reason);
      }
    }
    super.onHide(reason);
  }

  public final void paint(Graphics graphics) {
    Popup.drawBackground(graphics);
    Popup.renderer
            .drawPanel(graphics, this.originX, this.originY, this.height,
                    this.width, 0, 0, Theme.getInstance().frameColor,
                    this.titleWidth, Theme.topMargin, 1, 1,
                    Theme.getInstance().textColor, Theme.getInstance().fillColor,
                    this.title);
    int messageX;
    for (int i = 0; i < items.length; i++) {
      // The clip is inset 4*scale from each side of the panel, 8*scale off the width in all.
      graphics.setClip(originX + (BaseScreen.scale << 2), this.originY,
              this.width - (BaseScreen.scale << 3), height);
      // The label is placed left of the value by its own width plus 5, but is pulled back to the
      // left inset plus 5 whenever it would start further right.
      messageX = items[i].x - Popup.text.stringWidth(options[i][0]) - 5;
      if (messageX > (originX + (BaseScreen.scale << 2)) + 5) {
        messageX = originX + (BaseScreen.scale << 2) + 5;

      }
      // An empty second string gives one line. Lines are centered on the row's middle: with
      // lineHeight 12, two lines start 12 pixels above the middle and at the middle.
      int lineCount = 2;
      if (options[i][1].equals("")) {
        lineCount = 1;
      }
      for (int y = 0; y < lineCount; y++) {
        Popup.text
                .drawString(
                        graphics,
                        this.options[i][y],
                        messageX,
                        (items[i].y + (items[i].height / 2))
                                - ((BaseScreen.lineHeight * lineCount) / 2)
                                + (BaseScreen.lineHeight * y),
                        0);
      }
      items[i].paint(graphics);
    }
    super.paint(graphics);
  }
}
