/*
 * A singleton screen that keeps a map as rows of bytes and paints it scrolled by the Camera
 * offset. Over the map it draws GameState's chat rectangle and slots, AppState's players with
 * their bubbles, and the views in Chat.unitViews. update scrolls on keys 4 and 6 before the base
 * update, and onUpdate advances each unit view once per call. The title line shows the view names,
 * map id, mode pair and state value.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The world screen: the map of the last chunks, the players in view with their bubbles, the unit
 * views, and module 3's slots, info line and chat area. Keys 4 and 6 scroll it.
 */
public class World extends GameScreen implements Callback {
   private static World instance;
   public UnitView selectedView;
   public Object mapView = "Bản đồ";
   public Object mainView = "Thế giới";
   private int mode;
   private int modeValue;
   private int mapId;
   private byte[][] chunks = new byte[0][];
   private AnimSprite sprite;

   public static World getInstance() {
      if (instance == null) {
         instance = new World();
         // Set after construction, so the first soft key leads to the Chat screen.
         instance.firstItem.screen = Chat.getInstance();
      }
      return instance;
   }

   public World() {
      contentView = mainView;
      firstItem = new MenuItem("Chat", 0);
      thirdItem = new MenuItem(Labels.exit, 0);
      // The third soft key goes back to RoomSelectScreen.
      thirdItem.screen = RoomSelectScreen.getInstance();
   }

   /**
    * Searches Chat.unitViews in order by player id, skipping views without a player, and returns
    * null when none matches.
    */
   public static UnitView findUnit(int playerId) {
      for (int i = 0; i < Chat.unitViews.size(); i++) {
         UnitView view = (UnitView) Chat.unitViews.elementAt(i);
         if (view.player != null && view.player.id == playerId) {
            return view;
         }
      }
      return null;
   }

   public void setMode(int mode, int value) {
      this.mode = mode;
      this.modeValue = value;
   }

   /** Leaves the map: the unit views go. */
   public void clear() {
      Chat.unitViews.removeAllElements();
   }

   public void remove(int unitId) {
      // An id with no view passes null, which matches no view that has been set.
      Chat.unitViews.removeElement(findUnit(unitId));
   }

   /** Each chunk is one row of the map, a byte per cell; the map is shown. */
   public void loadChunks(int mapId, short first, short second, byte[][] chunks) {
      this.mapId = mapId;
      this.chunks = chunks;
      // first becomes the camera offset, so the map opens at that scroll position.
      Camera.getInstance().offset = first;
      show();
   }

   /** The dialog's button returns the world to that mode. */
   public void invoke(int id) {
      // Selecting a mode resets the mode value to 0.
      setMode(id, 0);
   }

   public void update() {
      // Each pressed update scrolls by 16 pixels, and key 4 wins when both keys are pressed.
      if (Popup.isKeyPressed(4)) {
         Camera.getInstance().offset -= 16;
      } else if (Popup.isKeyPressed(6)) {
         Camera.getInstance().offset += 16;
      }
      super.update();
   }

   public void onUpdate() {
      for (int i = 0; i < Chat.unitViews.size(); i++) {
         ((UnitView) Chat.unitViews.elementAt(i)).update();
      }
   }

   public void paint(Graphics g) {
      int offset = Camera.getInstance().offset;
      int top = BaseScreen.titleHeight;
      for (int row = 0; row < chunks.length; row++) {
         for (int col = 0; col < chunks[row].length; col++) {
            // Only the low 3 bits choose the shade. Cell 0 paints 0x204020 and each step adds
            // 0x101008, so cell 3 paints 0x507038.
            g.setColor(0x204020 + (chunks[row][col] & 7) * 0x101008);
            // Cells are 8 pixels square, and rows start below the title bar. Only x is shifted by
            // the camera.
            g.fillRect(col * 8 - offset, top + row * 8, 8, 8);
         }
      }
      GameState state = GameState.getInstance();
      if (state.chat != null) {
         g.setColor(0x99CCFF);
         g.drawRect(state.chat.left - offset, state.chat.top, state.chat.right - state.chat.left, state.chat.bottom - state.chat.top);
         Popup.smallFont.drawString(g, state.chat.name, state.chat.left - offset + 2, state.chat.top + 2, 0);
      }
      for (int i = 0; i < state.slots.length; i++) {
         // position gives screen coordinates as an x, y pair, and the selected slot is drawn red.
         int[] at = state.position(state.slots[i]);
         g.setColor(i == state.selected ? 0xFF3333 : 0xFFFFFF);
         g.fillRect(at[0] - offset - 3, at[1] - 3, 7, 7);
         Popup.smallFont.drawString(g, String.valueOf(state.slots[i].state), at[0] - offset, at[1] + 4, 2);
      }
      for (int i = 0; i < AppState.entities.size(); i++) {
         Player2 player = (Player2) AppState.entities.elementAt(i);
         // Player x is multiplied by Config.scale before the offset is taken off, while y is used
         // as it is.
         int x = player.posX * Config.scale - offset;
         g.setColor(0xFF9900);
         g.drawRect(x - 5, player.posY - 12, 10, 12);
         // A bubble shows only while its message reports alive. It is drawn 30 pixels above posY
         // on a white box 4 pixels wider than the text.
         if (player.message != null && player.message.alive()) {
            g.setColor(0xFFFFFF);
            g.fillRect(x - 2, player.posY - 30, Popup.smallFont.stringWidth(player.message.text) + 4, Popup.smallFont.lineHeight());
            g.setColor(0);
            Popup.smallFont.drawString(g, player.message.text, x, player.posY - 30, 0);
         }
      }
      // The sprite is built once, on the first paint after DataCache.frames has entries, and plays
      // frames 0 to n - 1 in order.
      if (sprite == null && DataCache.frames.length > 0) {
         sprite = new AnimSprite();
         sprite.frames = new short[DataCache.frames.length];
         for (short i = 0; i < sprite.frames.length; i++) {
            sprite.frames[i] = i;
         }
      }
      for (int i = 0; i < Chat.unitViews.size(); i++) {
         ((UnitView) Chat.unitViews.elementAt(i)).paint(g, sprite, offset);
      }
      // activeView is added after a slash only when it is set.
      TextUtil.drawTitle(g, contentView + (activeView != null ? "/" + activeView : "") + " " + mapId + " [" + mode + ":" + modeValue + "] " + state.value);
      if (state.hasInfo) {
         g.setColor(0xFFFF99);
         Popup.smallFont.drawString(g, state.infoId + " " + state.infoName + " " + state.infoValue + " L" + state.infoLevel + " T" + state.infoType + " F" + state.infoFlag, 2, top, 0);
      }
      // The base screen paints last, above the map and its overlays.
      super.paint(g);
   }
}
