/*
 * Lazily created singleton that draws a centered grid of cells on top of another GameScreen.
 * setSubScreen must run before update or paint, because onUpdate, paint and both actions use
 * subScreen. The constructor fixes the cell size and row count from the screen size. The back and
 * exit items return to the sub screen, and exit also hands the current page to Navigator.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class GridMenu extends GameScreen {
  public static GridMenu instance;

  public static GridMenu getInstance() {
    if (instance == null) {
      instance = new GridMenu();
    }
    return instance;
  }

  private GameScreen subScreen;
  int columns = 5;
  int rows = 7;
  int cellSize;

  /**
   * super.show() runs before subScreen is stored. The page then resets to 0 and a fresh Overlay
   * replaces Popup.overlay.
   */
  public final void setSubScreen(GameScreen subScreen) {
    super.show();
    this.subScreen = subScreen;
    page = 0;
    setEnabled(true);
    Popup.overlay = new Overlay();
  }

  /**
   * Index 0 comes from the back item and 1 from the exit item. Both close the overlay and show
   * subScreen, and 1 also sets Pages.MAIN to this grid's page.
   */
  public final void onAction(int index, int value) {
    switch (index) {
      case 0:
        Popup.overlay.open = false;
        this.subScreen.show();
        break;

      case 1:
        Popup.overlay.open = false;
        this.subScreen.show();
        Navigator.getInstance().setPage(Pages.MAIN, this.page);
        break;
    }

  }

  public GridMenu() {
    super.thirdItem = new MenuItem(Labels.back, 0);
    super.secondItem = new MenuItem(Labels.exit, 1);
    // Cell size defaults to 20, becomes 30 per sizeLevel (60 at level 2), and is forced to 15 on
    // screens narrower than 176. Rows are then capped to fit above the bottom bar. Example: height
    // 208, bar 28, cell 30 gives 7*30 = 210 > 180, so rows = 180/30 = 6.
    cellSize = 20;
    if (Popup.sizeLevel > 0) {
      cellSize = Popup.sizeLevel * 30;
    }
    if (Popup.screenWidth < 176) {
      cellSize = 15;
    }
    if ((this.rows * cellSize) > (Popup.screenHeight - Popup.bottomBarHeight)) {
      rows = (Popup.screenHeight - Popup.bottomBarHeight) / cellSize;
    }
  }

  /**
   * Tapping the page already shown presses secondItem (exit) instead.
   */
  public final void setPage(int page, boolean tapped) {
    if (tapped) {
      if ((this.page == page) && (super.secondItem != null)) {
        super.secondItem.activate();
      }
    }

    super.setPage(page, tapped);
  }

  public final void update() {
    super.update();
  }

  public final void onUpdate() {
    this.subScreen.onUpdate();
  }

  int[] cells;

  public final void paint(Graphics graphics) {
    // The translation and clip are reset to the full screen before the sub screen paints. The
    // frame and grid draw over it, and super.paint runs last.
    graphics.translate(0, 0);
    graphics.setClip(0, 0, Popup.screenWidth, Popup.screenHeight);
    this.subScreen.paintOverlay(graphics);
    // The frame is columns*cellSize+10 wide and rows*cellSize high, centered on centerX/centerY.
    // Example: 5*20+10 = 110 puts the left edge at centerX-55.
    Popup.renderer.drawFrame(graphics, Popup.centerX
            - ((cellSize * columns) + 10) / 2,
            Popup.centerY - (cellSize * rows) / 2, (cellSize * columns) + 10,
            cellSize * rows);
    Popup.renderer.drawGrid(graphics, cellSize, columns, rows, focused, page,
            cells);
    super.paint(graphics);
  }

}
