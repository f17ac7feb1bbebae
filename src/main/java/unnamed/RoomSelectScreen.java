/*
 * Singleton screen showing rooms as a grid of square cells, each with an icon, its id, its fee,
 * its player count and playing or locked badges. The constructor fixes the cell size, column count
 * and first cell centre from the device type and screen width. show() loads the shared images once
 * and lays out the grid. paint() then draws only the rows near the scroll position. The inherited
 * page field holds the focused room index, and command and pointer ids lead to joining,
 * refreshing, quick play, leaving or opening menus.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameMidlet;

public final class RoomSelectScreen extends GameScreen {
	public static RoomSelectScreen instance;
	/**
	 * Modes are compared by value, and list mode also shows player counts below four on each cell.
	 */
	public static byte MODE_LIST = 1;
	public static byte MODE_GRID = 2;
	public static byte mode = MODE_LIST;
	public static SpriteDrawer playerSprite;
	private static Image numberFrameImage;
	private static Image numberImage;
	private static Image playImage;
	private static Image lockImage;
	private int columns;
	/**
	 * RoomEntry objects in display order. A cell's index maps to its column and row through
	 * columns.
	 */
	Vector rooms = new Vector();
	private int startX;
	private int startY;
	public byte roomNumber;
	private short cellSize;
	private MenuItem defaultCommand = new MenuItem(Labels.joinLabel, 1);
	public static Image selectImage;
	int lastIndex;
	
	public static RoomSelectScreen getInstance() {
		if (instance == null) {
			instance = new RoomSelectScreen();
		}
		return instance;
	}

	public void show() {
		Ui.reset();
		GameScreen.drawTransition();
		page = 0;
		// Must run before super.show() so the grid has been configured by the time the screen
		// appears.
		layoutRooms();
		Popup.commandBar.setMode(mode);
		// numberFrameImage doubles as the loaded flag. Loading is tried again on the next show only
		// while it stays null.
		if (numberFrameImage == null) {
			try {
				numberFrameImage = Image.createImage(Labels.resourcePath() + "/on/imgkhungsoban.on");
				numberImage = Image.createImage(Labels.resourcePath() + "/on/imgNumPlayer.on");
				playImage = Image.createImage(Labels.resourcePath() + "/on/imgPlay.on");
				lockImage = Image.createImage(Labels.resourcePath() + "/on/imgLock.on");
				selectImage = Image.createImage(Labels.resourcePath() + "/on/imgSelect.on");
				playerSprite = new SpriteDrawer(Labels.resourcePath() + "/on/imgPlayer.on", 40, 40);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		Popup.viewMode = 1;
		focused = true;
		GameMidlet.game.inGame = false;
		super.show();
	}

	public RoomSelectScreen() {
		thirdItem = new MenuItem(Labels.exitLabel, 2);
		if (Popup.deviceType != 0) {
			secondItem = new MenuItem(Labels.quickPlayLabel, 5);
		} else {
			secondItem = defaultCommand;
		}
		firstItem = new MenuItem(Labels.menuLabel, 6);
		// Trace for device type 0 at width 240: 240/4 = 60 is below 70, so 240/3 = 80, and the
		// width is at least 180. At width 176 the size ends as 176/2 = 88.
		cellSize = (short) (110 * BaseScreen.scale);
		if (Popup.deviceType == 1) {
			cellSize = 95;
		} else if (Popup.deviceType == 0) {
			cellSize = (short) (Popup.screenWidth / 4);
			if (cellSize < 70) {
				cellSize = (short) (Popup.screenWidth / 3);
			}
			if (Popup.screenWidth < 180) {
				cellSize = (short) (Popup.screenWidth / 2);
			}
		}
		// Width 240, cell 80: 240/80+1 = 4, and 4*80 = 320 > 240-40 = 200, so columns drops to 3.
		// The value is lowered at most once.
		columns = Popup.screenWidth / cellSize + 1;
		if (columns * cellSize > Popup.screenWidth - cellSize / 2) {
			columns--;
		}
		// Drawing uses cell centres, so the first centre sits half a cell in. When
		// columns*cellSize is less than the width, the leftover space is split evenly on both
		// sides.
		startX = cellSize / 2;
		startY = cellSize / 2;
		// This startY only holds until layoutRooms() replaces it, which show() always calls.
		startY += 10;
		if (Popup.screenWidth > columns * cellSize) {
			startX = (Popup.screenWidth - (columns * cellSize)) / 2 + cellSize / 2;
		}
	}

	public void hide() {
		Popup.dismiss();
		leaveRoom();
	}

	public void onAction(int actionId, int data) {
		switch (actionId) {
		case 2:
			leaveRoom();
			break;
		case 1:
			// page is the focused room index. Joining is blocked before the lock check when coin
			// accounts cannot cover the room fee.
			RoomEntry room = (RoomEntry) rooms.elementAt(page);
			if (Account.hasCoins && room.fee > GameMidlet.game.currencies[3]) {
				getInstance();
				showNoTokenAlert();
				return;
			}
			if (room.locked) {
				Popup.inputDialog.open(Labels.passwordPrompt, new EnterRoomAction(this), 2);
			} else {
				// An unlocked room is joined with an empty password, while a locked one first asks
				// for one through EnterRoomAction.
				RoomService.getInstance().joinTable(roomNumber, room.id, "");
				Popup.dismiss();
			}
			break;
		case 3:
			// Reuses pointer type 1, which shows loading and refreshes the room list.
			onPointer(1, -1);
			break;
		case 4:
			openPlayerMenu();
			break;
		case 5:
			Popup.dismiss();
			RoomService.getInstance().quickPlay();
			break;
		case 6:
			 Vector commands = new Vector();
	            commands.addElement(new MenuItem(Labels.quickPlayLabel, 5));
	            commands.addElement(new MenuItem("Đến bàn", 6));
	            commands.addElement(Account.getInstance().rechargeItem);
	            commands.addElement(new MenuItem(Labels.lobbyLabel, 7));
	            // The spin entry starts with mode 0, so executing it shows the spin submenu.
	            commands.addElement(new MenuItem("Auto", new AutoSettingsMenu()));
	            commands.addElement(new MenuItem("Quay số", new SpinAngleMenu((short) 0, 0)));
	            commands.addElement(new MenuItem("Bạn bè", new OwnerCallback(Owner.getInstance())));
	            commands.addElement(new MenuItem("Làm mới", 1));
	            MenuManager.getInstance().show(commands, 0);
			break;
		}
	}

	public void onUpdate() {
		
	}

	public void onPointer(int type, int id) {
		switch (type) {
		case 1:
			Popup.showLoading(Labels.loadingText);
			RoomService.getInstance().refresh(roomNumber);
			break;
		case 3:
			Popup.dismiss();
			Network.getInstance().openZone(GameMidlet.game.zoneId);
			break;
		case 4:
			leaveRoom();
			break;
		case 5:
			Popup.dismiss();
			RoomService.getInstance().quickPlay();
			break;
		case 6:
			openPlayerMenu();
			break;
		case 7:
			Popup.dismiss();
			Network.getInstance().openZone(GameMidlet.game.zoneId);
			break;
		}
	}

	private void openPlayerMenu() {
		Popup.inputDialog.open(Labels.playerPrompt, new PlayerMenuAction(this), 3);
	}

	public static void showNoTokenAlert() {
		Popup.confirm("Hiện tại bạn không đủ Xèng để tham gia màn chơi, bạn có muốn nạp thêm Xèng không?", new NoTokenAction());
	}

	private static void leaveRoom() {
		Popup.grid.enabled = false;
		RoomService.getInstance().leave();
		Popup.dismiss();
	}

	public void paint(Graphics g) {
		Settings.paintMode = 1;
		Popup.drawBackground(g);
		TextUtil.drawTitle(g, new StringBuffer("Phòng ").append(TextUtil.currentRoom).append(" ").append(roomNumber).toString());
		paintRooms(g);
		Ui.drawCommands(g, firstItem, secondItem, thirdItem);
	}

	/**
	 * Translates to the first cell centre and up by the scroll offset, so every x and y below is a
	 * cell centre in list coordinates.
	 */
	private void paintRooms(Graphics g) {
		g.translate(startX, startY);
		g.translate(0, -Scroller.scrollY);
		// only the rows around the visible area are drawn
		int start = Scroller.scrollY / cellSize * columns - columns;
		if (start < 0) {
			start = 0;
		}
		// Covers the visible rows plus three extra rows. Height 320 from start 3: 3+4*3+6+3 = 24,
		// limited to rooms.size().
		int end = start + (Popup.screenHeight / cellSize) * columns + 2 * columns + columns;
		if (end > rooms.size()) {
			end = rooms.size();
		}
		for (int i = start; i < end; i++) {
			int x = i % columns * cellSize;
			int y = i / columns * cellSize;

			final RoomEntry room = (RoomEntry) rooms.elementAt(i);

			// The selection frame is drawn only for key navigation, or when the screen is not
			// focused under pointer mode.
			if (!Popup.pointerMode || !focused) {
				if (i == page) {
					g.drawImage(selectImage, x, y, Graphics.HCENTER | Graphics.VCENTER);
				}
			}
			playerSprite.drawFrame(room.icon, x, y, 0, Graphics.HCENTER | Graphics.VCENTER, g);
			g.drawImage(numberFrameImage, x - cellSize / 4, y - 30 * BaseScreen.scale, Graphics.HCENTER | Graphics.VCENTER);
			Popup.titleFont.drawString(g, new StringBuffer().append(room.id).toString(), x - cellSize / 4, y - 30 * BaseScreen.scale - BaseScreen.margin/2, 2);
			if (room.fee > 0) {
				Popup.titleFont.drawString(g, room.feeText, x, y - 30 * BaseScreen.scale- BaseScreen.margin/2, 2);
			}
			if (mode == MODE_LIST && room.playerCount < 4) {
				g.drawImage(numberImage, x + cellSize / 4, y - 30 * BaseScreen.scale, Graphics.HCENTER | Graphics.VCENTER);
				Popup.smallFont.drawString(g, new StringBuffer().append(room.playerCount).toString(), x + cellSize / 4,
						y - 30 * BaseScreen.scale - BaseScreen.margin/2, 2);
			}
			if (room.playing) {
				g.drawImage(numberImage, x - cellSize / 4, y + cellSize / 3, Graphics.HCENTER | Graphics.VCENTER);
				g.drawImage(playImage, x - cellSize / 4, y + cellSize / 3, Graphics.HCENTER | Graphics.VCENTER);
			}
			if (room.locked) {
				g.drawImage(numberImage, x + cellSize / 4, y + cellSize / 3, Graphics.HCENTER | Graphics.VCENTER);
				g.drawImage(lockImage, x + cellSize / 4, y + cellSize / 3, Graphics.HCENTER | Graphics.VCENTER);
			}
		}
	}

	public void update() {
		// On touch devices other than type 0, the three commands are pushed to the command bar in
		// place of the inherited update.
		if (Ui.touch && Popup.deviceType != 0) {
			Popup.commandBar.setCommands(firstItem, secondItem, thirdItem);
		} else {
			super.update();
		}
	}

	public void layoutRooms() {
		page = 0;
		// Rows round up: 7 rooms in 3 columns give 3 rows.
		int rows = rooms.size() / columns;
		if (rooms.size() % columns != 0) {
			rows++;
		}
		startY = 100 * BaseScreen.scale;
		if (Popup.screenWidth < 200) {
			startY = 50;
		}
		// The grid gets the top-left corner of the first cell, content of columns*cellSize by
		// rows*cellSize+10, a viewport from the first cell down to 4 pixels above the bottom, and
		// one item per room.
		Popup.grid.configure(startX - cellSize / 2, startY - cellSize / 2, cellSize, cellSize, columns * cellSize, rows * cellSize + 10,
				columns * cellSize, Popup.screenHeight - (startY - cellSize / 2) - 4, rooms.size());
	}

	public void setPage(int index, boolean tapped) {
		// Tapping the already focused cell again fires the join command. Indexes
		// outside rooms change nothing.
		if (tapped && page == index && defaultCommand != null) {
			defaultCommand.activate();
		}
		if (index >= 0 && index < rooms.size()) {
			super.setPage(index, tapped);
		}
	}
}
