/*
 * The singleton city screen plus the static city state that the module's packets fill. refresh
 * replaces the sector, buildings and units and lays the buildings on an eight-wide grid, while
 * loadState and addItem fill the item lists; the set and show methods feed tints, progress,
 * balances, levels, floating values and a three-line event list. paint draws it all each frame,
 * scrolled by Camera.minX. update scrolls on keys 4 and 6, and onUpdate animates and moves
 * AppState.state from 25 to 24. The first getScene makes the scene the listener, so answers to
 * offers go out as request -21.
 */
package unnamed;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameMidlet;

/**
 * The city screen of module 4: buildings, units, resources with their timer, stock, items and
 * storage, the pending item, and the map objects. As listener it sends the user's answer to an
 * offer (ids 3 to 14) as request -21 with the id byte.
 */
public class GameWorld extends GameScreen implements Callback {
   private static GameWorld scene;
   public static Vector buildings = new Vector();
   public static Vector units = new Vector();
   public static Vector items = new Vector();
   public static Vector storage = new Vector();
   public static Vector equipment = new Vector();
   public static Vector rewards = new Vector();
   public static Vector placements = new Vector();
   public static Vector obstacles = new Vector();
   public static Callback listener;
   public static Resources resources = new Resources();
   public static boolean needsRefresh;
   public static int sectorId;
   public static byte phase;
   public static byte stage;
   public static short pendingId;
   public static int pendingTime;
   public static int counter;
   public static int dropX;
   public static int dropY;
   public static Theme theme = new Theme(0xFF6666);
   public static Theme skin = new Theme(0x66CCFF);
   public static Image castleImage;
   public static SpriteDrawer towerSprites = new SpriteDrawer("/on/tower.png", 24, 32);
   public static SpriteDrawer wallSprites = new SpriteDrawer("/on/wall.png", 24, 16);
   public static SpriteDrawer flagSprites = new SpriteDrawer("/on/flag.png", 12, 16);
   /**
    * -1 means no flag; refresh sets 0 whenever a sector other than -1 is given, and flagFrame
    * alternates between 0 and 1.
    */
   public static int flagIndex = -1;
   public static int flagFrame;
   /**
    * Keyed by "x,y", so a second tint on the same cell replaces the first.
    */
   private static final Hashtable tints = new Hashtable();
   /**
    * Newest first, three entries at most.
    */
   private static final Vector events = new Vector();
   private static final Vector mapObjects = new Vector();
   private static byte progressKind;
   private static short progressValue;
   private static byte loadMode;
   private int selected = -1;
   private int rangeFrom;
   private int rangeTo = -1;
   private int tick;

   static {
      // Six fixed map objects are placed once at class load, each given as a kind, x and y, with
      // size 24.
      int[][] fixed = {{-3, 20, 140}, {-6, 60, 130}, {-5, 92, 130}, {-2, 120, 120}, {-9, 140, 120}, {0, 160, 140}};
      for (int i = 0; i < fixed.length; i++) {
         mapObjects.addElement(new MapObject(fixed[i][0], fixed[i][1], fixed[i][2], 24));
      }
      try {
         // A missing castle image leaves castleImage null; the stack trace is printed and class
         // loading goes on.
         castleImage = Image.createImage("/on/castle.png");
      } catch (IOException e) {
         e.printStackTrace();
      }
   }

   public static GameWorld getScene() {
      if (scene == null) {
         scene = new GameWorld();
         // The listener is set only when the scene is first created, so a GameWorld built with new
         // does not become the listener.
         listener = scene;
      }
      return scene;
   }

   public GameWorld() {
      // Ids 1 and 2 are the ones onAction handles.
      firstItem = new MenuItem(Labels.storageLabel, 1);
      thirdItem = new MenuItem(Labels.exit, 2);
   }

   public void invoke(int id) {
      Packet packet = new Packet((byte) -21);
      try {
         // writeByte keeps only the low eight bits of id, which is enough for ids 3 to 14.
         packet.outStream.writeByte(id);
      } catch (IOException e) {
      }
      NetworkConnection.getInstance().handlePacket(packet);
   }

   /** Soft key 1 opens the storage menu: storage, items and equipment with their icons. */
   public void onAction(int id, int param) {
      if (id == 2) {
         // leaving ends the running state, so the next 60 opens the city again
         AppState.state = 0;
         RoomSelectScreen.getInstance().show();
      }
      // Id 2 also ends here, returning after it has switched screens.
      if (id != 1) {
         return;
      }
      // The menu lists storage first, then items, then equipment, and always ends with the close
      // item.
      Vector menu = new Vector();
      for (int i = 0; i < storage.size(); i++) {
         ItemStack stack = (ItemStack) storage.elementAt(i);
         // Storage and item entries differ only in the item class used; both take their icon id
         // from the item type, which for an unknown type is an empty ItemInfo.
         menu.addElement(new ImageMenuItem(Labels.storageLabel + " " + stack.type + " x" + stack.count, stack.type, new IconInfo(DataCache.itemInfo(stack.type).iconId)));
      }
      for (int i = 0; i < items.size(); i++) {
         ItemStack stack = (ItemStack) items.elementAt(i);
         menu.addElement(new ImageToggleItem(Labels.itemLabel + " " + stack.type + " x" + stack.count, stack.type, new IconInfo(DataCache.itemInfo(stack.type).iconId)));
      }
      for (int i = 0; i < equipment.size(); i++) {
         ItemStack stack = (ItemStack) equipment.elementAt(i);
         // The icon id is cut to a byte.
         byte icon = (byte) DataCache.itemInfo(stack.type).iconId;
         // An equipment entry appears only when sprite 0 and its icon sprite are both loaded;
         // otherwise it is left out of the menu.
         if (Sprites.get((short) 0) != null && Sprites.get(icon) != null) {
            menu.addElement(new PairedIconItem(Labels.itemLabel + " " + stack.type + " x" + stack.count, stack.type, new byte[] {icon}, 0));
         }
      }
      menu.addElement(Popup.closeItem);
      MenuManager.getInstance().show(menu, 0);
   }

   public static Unit unitAt(int index) {
      return (Unit) units.elementAt(index);
   }

   /** Counts the units by kind: Archer and Cavalry count (-1 for none), pending (state 1). */
   public static void rebuildUnits() {
      // Five slots cover kinds 0 to 4, and a kind outside that range makes the array access throw.
      int[] counts = new int[5];
      int[] pending = new int[5];
      for (int i = 0; i < units.size(); i++) {
         Unit unit = unitAt(i);
         int kind = DataCache.itemInfo(unit.itemId).kind;
         counts[kind]++;
         if (unit.state == 1) {
            pending[kind]++;
         }
         // Each unit's count starts over from its cargo.
         unit.count = unit.cargo;
      }
      Infantry.pending = pending[1];
      Archer.pending = pending[2];
      Cavalry.pending = pending[3];
      // Kinds 2, 2 and 3 with one archer in state 1 give Archer.count 2, Archer.pending 1 and
      // Cavalry.count 1; a kind with no units gets -1 rather than 0.
      Archer.count = counts[2] > 0 ? counts[2] : -1;
      Cavalry.count = counts[3] > 0 ? counts[3] : -1;
   }

   /** Floats the value of effect second over building first. */
   public static void applyEffect(short first, short second) {
      // An index outside the building list floats at the screen centre; the building's row is not
      // used, so the value always floats at the map top.
      int x = first >= 0 && first < buildings.size() ? ((Building) buildings.elementAt(first)).col * AppState.tileSize : Popup.centerX;
      Popup.showFloat(second, x + 8, mapTop(), -1);
   }

   public static Tile tileAt(short id) {
      // Null for any id outside the tile bank.
      return id >= 0 && id < TileBank.tiles.length ? TileBank.tiles[id] : null;
   }

   public static ItemStack findItem(short type) {
      return ItemStack.find(items, type);
   }

   public static void loadState(Vector low, Vector second, Vector third, Vector fourth, byte mode, boolean flag) {
      // The lists passed in replace the old ones by reference, and the mode appears in the title.
      items = low;
      storage = second;
      equipment = third;
      rewards = fourth;
      loadMode = mode;
   }

   public static void closeAll() {
      Popup.dismiss();
      // Also clears the selected building, so no building stays highlighted.
      getScene().selected = -1;
   }

   /**
    * Kind 0 adds to the items, 1 places the item at position (x in the high, y in the low 16
    * bits), 2 places an obstacle there, and any other kind adds to the storage.
    */
   public static void addItem(ItemStack stack, int position, byte kind) {
      if (kind == 1 || kind == 2) {
         Placement placement = new Placement();
         // The position unpacks as 0x00030005 to x 3 and y 5; the high half shifts arithmetically,
         // so a negative position gives a negative x.
         placement.x = position >> 16;
         placement.y = position & 0xFFFF;
         placement.itemId = stack.type;
         (kind == 1 ? placements : obstacles).addElement(placement);
         // Placements draw as map kind -8 and obstacles as -7, each one tile in size.
         mapObjects.addElement(new MapObject(kind == 1 ? -8 : -7, placement.x, placement.y, AppState.tileSize));
         return;
      }
      Vector list = kind == 0 ? items : storage;
      // Stacks of the same type merge by count; a new type is appended as given, so later changes
      // to that stack object show in the list.
      ItemStack old = ItemStack.find(list, stack.type);
      if (old != null) {
         old.count += stack.count;
      } else {
         list.addElement(stack);
      }
   }

   public static void setTint(int x, int y, short value) {
      tints.put(x + "," + y, new int[] {x, y, value});
   }

   public static void setProgress(byte kind, short value) {
      progressKind = kind;
      progressValue = value;
   }

   public static void clearQueue() {
      events.removeAllElements();
   }

   public static void showNotice(String text) {
      event(text);
   }

   public static void showEvent(int first, int second, byte kind, String text) {
      event(text + " (" + first + "/" + second + ")");
   }

   public static void showText(byte kind, String text) {
      Popup.showLabel(text, Popup.centerX, Popup.centerY, kind, 40);
   }

   private static void event(String text) {
      // Keeps only the three newest events.
      events.insertElementAt(text, 0);
      if (events.size() > 3) {
         events.removeElementAt(3);
      }
   }

   public static void setBalance(byte kind, int balance) {
      // kind indexes player.stock, and paint shows entries 0 to 2.
      GameMidlet.player.stock[kind] = balance;
   }

   /**
    * kind is the building's index in the list.
    */
   public static void setLevel(byte kind, short level) {
      ((Building) buildings.elementAt(kind)).level = level;
   }

   /** A changed value floats over its building or unit. */
   public static void notifyChange(short oldValue, short newValue, Building building, Unit unit) {
      // Equal values show nothing.
      if (oldValue == newValue) {
         return;
      }
      if (building != null) {
         // A building's value floats at its cell's horizontal centre at its row's top, so col 3
         // with 16-pixel tiles floats at x 56; a unit's value floats at the unit's top edge.
         Popup.showFloat(newValue - oldValue, building.col * AppState.tileSize + 8, mapTop() + building.row * AppState.tileSize, -1);
      } else {
         Popup.showFloat(newValue - oldValue, unit.posX, unit.posY - unit.yOffset, -1);
      }
   }

   public void selectBuilding(byte index) {
      selected = index;
   }

   /** Back to the start of the sector; with reload its state is asked again (request -22). */
   public void enterSector(int sector, boolean reload) {
      // minX goes back to 0 whether or not the sector is reloaded.
      Camera.getInstance().minX = 0;
      if (reload) {
         Network.send((byte) -22, sector);
      }
   }

   public void refresh(int sectorId, Vector buildings, Vector units, byte phase, byte stage, short pendingId, int pendingTime) {
      GameWorld.sectorId = sectorId;
      GameWorld.buildings = buildings;
      GameWorld.units = units;
      GameWorld.phase = phase;
      GameWorld.stage = stage;
      GameWorld.pendingId = pendingId;
      GameWorld.pendingTime = pendingTime;
      for (int i = 0; i < buildings.size(); i++) {
         Building building = (Building) buildings.elementAt(i);
         // Eight to a row, so index 10 goes to col 2, row 1.
         building.col = i % 8;
         building.row = i / 8;
      }
      rebuildUnits();
      // Sector -1 hides the flag.
      flagIndex = sectorId == -1 ? -1 : 0;
      dropX = Popup.centerX;
      // The drop point starts at the screen centre, at the map top.
      dropY = mapTop();
      needsRefresh = false;
   }

   public void setRange(byte from, byte to) {
      rangeFrom = from;
      rangeTo = to;
   }

   private static int mapTop() {
      // The map starts below the title and the two stock lines, plus 4 pixels.
      return BaseScreen.titleHeight + 2 * Popup.smallFont.lineHeight() + 4;
   }

   /** Once the city runs, the opening state 25 becomes 24, which takes building and unit updates. */
   public void onUpdate() {
      if (AppState.state == 25) {
         AppState.state = 24;
      }
      tick++;
      // flagFrame flips every 5 ticks, and icon.y cycles through 0 to 5, one step every 3 ticks.
      flagFrame = tick / 5 % 2;
      Popup.icon.y = tick / 3 % 6;
   }

   public void update() {
      // Keys 4 and 6 scroll by one tile with no limit; left is checked first, so pressing both
      // scrolls left.
      if (Popup.isKeyPressed(4)) {
         Camera.getInstance().minX -= AppState.tileSize;
      } else if (Popup.isKeyPressed(6)) {
         Camera.getInstance().minX += AppState.tileSize;
      }
      super.update();
   }

   public void paint(Graphics g) {
      int lh = Popup.smallFont.lineHeight();
      int[] stock = GameMidlet.player.stock;
      TextUtil.drawTitle(g, Labels.cityLabel + " " + sectorId + " (" + phase + "/" + stage + ") " + loadMode);
      g.setColor(0xFFFFFF);
      int y = BaseScreen.titleHeight;
      Popup.smallFont.drawString(g, stock[0] + " | " + stock[1] + " | " + stock[2] + "  Lv" + GameMidlet.player.level + " #" + GameMidlet.player.rank, 2, y, 0);
      int seconds = resources.secondsLeft();
      // The timer is shown as minutes:seconds without padding, so 125 seconds shows as 2:5.
      Popup.smallFont.drawString(g, "Kho Lv" + resources.level + " " + resources.amount + "/" + resources.capacity + " +" + resources.bonus + " " + seconds / 60 + ":" + seconds % 60, 2, y + lh, 0);
      int minX = Camera.getInstance().minX;
      int top = mapTop();
      int size = AppState.tileSize;
      for (java.util.Enumeration e = tints.keys(); e.hasMoreElements();) {
         int[] cell = (int[]) tints.get(e.nextElement());
         // The tint value is repeated in each colour byte to make a grey, so 0x40 gives 0x404040,
         // masked to 24 bits.
         g.setColor(cell[2] * 0x010101 & 0xFFFFFF);
         g.fillRect(cell[0] * size - minX, top + cell[1] * size, size, size);
      }
      for (int i = 0; i < buildings.size(); i++) {
         Building building = (Building) buildings.elementAt(i);
         int x = building.col * size - minX;
         int by = top + building.row * size;
         // State -1 is grey, an index inside the setRange range is green, and any other is brown;
         // the starting range of 0 to -1 holds no index.
         g.setColor(building.state == -1 ? 0x555555 : i >= rangeFrom && i <= rangeTo ? 0x66AA66 : 0x996633);
         g.fillRect(x + 1, by + 1, size - 2, size - 2);
         g.setColor(i == selected ? 0xFFFF00 : 0xFFFFFF);
         g.drawRect(x + 1, by + 1, size - 2, size - 2);
         Popup.smallFont.drawString(g, String.valueOf(building.level), x + size / 2, by + 1, 2);
      }
      // Map objects use map coordinates under a translate by -minX, which is undone right after,
      // so the units and text below are not scrolled; buildings subtract minX themselves.
      g.translate(-minX, 0);
      for (int i = 0; i < mapObjects.size(); i++) {
         ((MapObject) mapObjects.elementAt(i)).paint(g);
      }
      g.translate(minX, 0);
      for (int i = 0; i < units.size(); i++) {
         Unit unit = unitAt(i);
         g.setColor(unit.selected ? 0xFFFF00 : 0x99CCFF);
         // A unit is a bar 10 pixels wide and yOffset high, ending at posY.
         g.fillRect(unit.posX - 5, unit.posY - unit.yOffset, 10, unit.yOffset);
         Popup.smallFont.drawString(g, unit.state + "/" + unit.cargo, unit.posX, unit.posY, 2);
      }
      // The bottom text block sits four lines above the first touch area: one summary line and up
      // to three events.
      y = Popup.touchAreas[0].top - 4 * lh;
      g.setColor(0xFFFFFF);
      // The waiting part appears only when pendingId is non-zero.
      Popup.smallFont.drawString(g, Labels.itemLabel + " " + items.size() + "  " + Labels.storageLabel + " " + storage.size() + (pendingId != 0 ? "  Chờ " + pendingId + " " + pendingTime + "s" : "") + "  " + progressKind + ":" + progressValue, 2, y, 0);
      for (int i = 0; i < events.size(); i++) {
         Popup.smallFont.drawString(g, (String) events.elementAt(i), 2, y + (i + 1) * lh, 0);
      }
      // The inherited paint runs last, so it draws over the city.
      super.paint(g);
   }
}
