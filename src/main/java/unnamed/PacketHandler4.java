/*
 * Dispatches incoming server packets by type and applies them to shared static state in GameWorld,
 * GameMidlet.player, DataCache and Popup. Each case reads its fields from the packet's input
 * stream in a fixed order, so the reads must follow the server's layout exactly. Many request
 * cases open with a status byte: 0 brings a message shown with accept and decline choices, or a
 * prompt, whose codes go back through GameWorld.listener; any other value brings the charged cost.
 * readGameState rebuilds the building and unit lists through readBuildingState and readUnitState,
 * which also raise an icon when a server flag turns off. isIdle gates the cases that touch the
 * current scene.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import main.GameMidlet;

public final class PacketHandler4 extends Module implements PacketListener {
    public static PacketHandler4 instance;

    /**
     * Any exception, such as an IOException or an out-of-range list index, is caught and printed
     * at the end, and the rest of that packet is dropped. Assignments made before the failing read
     * stay in place.
     */
    public final void handlePacket(Packet packet) {
        try {
            switch(packet.type) {
                case 78:                                                          // cmd78: buildingUpdate
                    // isIdle is false only while AppState.state is 24 or 53, so the update runs
                    // only in those states; in any other state the body is left unread.
                    if (!isIdle()) {
                        byte index = packet.getInput().readByte();
                        Building building;
                        (building = (Building)GameWorld.buildings.elementAt(index)).state = packet.getInput().readByte();
                        readBuildingState(building, packet);
                        GameWorld.getScene().selectBuilding(index);
                        return;
                    }
                    return;
                case 79:                                                          // cmd79: unitUpdate
                    if (!isIdle()) {
                        byte index = packet.getInput().readByte();
                        byte state;
                        // A state of -1 ends the update at once, leaving the unit unchanged and
                        // its remaining fields unread.
                        if ((state = packet.getInput().readByte()) == -1) {
                            return;
                        }

                        Unit unit;
                        (unit = GameWorld.unitAt(index)).state = state;
                        readUnitState(unit, packet);
                        // The result of getScene is discarded; the call still comes before the
                        // static rebuild of the units.
                        GameWorld.getScene();
                        GameWorld.rebuildUnits();
                        return;
                    }
                    return;
                case 80: {
                    // A status of 0 means confirmation is needed: the message is shown with accept
                    // (code 3) and decline (code 4) choices routed to GameWorld.listener, plus the
                    // shared close item.
                    if (packet.getInput().readByte() == 0) {
                        String message = packet.getInput().readUTF();
                        Vector choices;
                        (choices = new Vector()).addElement(new MenuItem(Labels.acceptLabel, 3, GameWorld.listener));
                        choices.addElement(new MenuItem(Labels.declineLabel, 4, GameWorld.listener));
                        choices.addElement(Popup.closeItem);
                        Popup.showChoices(message, choices);
                        return;
                    }
                    // Any other status brings a currency byte and a cost short. Currency 0 charges
                    // stock[0] and any other value charges stock[2]; for example currency 1 with
                    // cost 50 floats -50 over the player and lowers stock[2] by 50.
                    byte currency = packet.getInput().readByte();
                    short cost;
                    Popup.showFloat(-(cost = packet.getInput().readShort()), GameMidlet.player.posX, GameMidlet.player.posY, -1);

                    if (currency == 0) {
                        GameMidlet.player.stock[0] -= cost;
                    } else {
                        GameMidlet.player.stock[2] -= cost;
                    }

                    // After the charge, pendingCount is set to 1, the player's sector is
                    // re-entered with true and needsRefresh is raised.
                    Popup.pendingCount = 1;
                    GameWorld.getScene().enterSector(GameMidlet.player.sector, true);
                    GameWorld.needsRefresh = true;
                    return;
                }
                case 81: {
                    // Same layout as type 80, but the choices carry codes 5 and 6.
                    if (packet.getInput().readByte() == 0) {
                        String message = packet.getInput().readUTF();
                        Vector choices;
                        (choices = new Vector()).addElement(new MenuItem(Labels.acceptLabel, 5, GameWorld.listener));
                        choices.addElement(new MenuItem(Labels.declineLabel, 6, GameWorld.listener));
                        choices.addElement(Popup.closeItem);
                        Popup.showChoices(message, choices);
                        return;
                    }
                    byte currency = packet.getInput().readByte();
                    short cost;
                    Popup.showFloat(-(cost = packet.getInput().readShort()), GameMidlet.player.posX, GameMidlet.player.posY, -1);

                    if (currency == 0) {
                        GameMidlet.player.stock[0] -= cost;
                    } else {
                        GameMidlet.player.stock[2] -= cost;
                    }

                    Popup.pendingCount = 1;
                    GameWorld.getScene().enterSector(GameMidlet.player.sector, true);
                    GameWorld.needsRefresh = true;
                    return;
                }
                case 82: {        // cmd82: key(2s), len(2s), packed bytes; unpacked via Util.unpack
                    short key = packet.getInput().readShort();
                    byte[] packed = new byte[packet.getInput().readShort()];
                    packet.getInput().read(packed);
                    CachedData data = new CachedData(Util.unpack(packed));
                    // The entry is stored under the key's decimal text, so key 12 is cached as
                    // "12".
                    DataCache.cache.put(String.valueOf(key), data);
                    return;
                }
                case 83: {
                    // Only a true flag is followed by the new amount short, and then level rises
                    // by one; a false flag ends the packet.
                    if (packet.getInput().readBoolean()) {
                        GameWorld.resources.amount = packet.getInput().readShort();
                        GameWorld.resources.level++;
                    }

                    return;
                }
                case 84: {
                    // Status 0 shows a prompt with code 7; otherwise an int cost and a minutes
                    // short follow.
                    if (packet.getInput().readByte() == 0) {
                        Popup.showPrompt(packet.getInput().readUTF(), 7, GameWorld.listener);
                        return;
                    }

                    int cost = packet.getInput().readInt();
                    short minutes = packet.getInput().readShort();
                    GameMidlet.player.stock[0] -= cost;
                    // The minutes value is multiplied by 60 and the start is stamped at this
                    // moment, so 5 gives remainingTime 300.
                    GameWorld.resources.remainingTime = minutes * 60;
                    GameWorld.resources.startTime = System.currentTimeMillis();
                    Popup.showFloat(-cost, GameMidlet.player.posX, GameMidlet.player.posY, -1);
                    return;
                }
                case 85: {
                    short first = packet.getInput().readShort();
                    short second = packet.getInput().readShort();
                    GameWorld.getScene();
                    GameWorld.applyEffect(first, second);
                    return;
                }
                case 86: {
                    // Status 0 shows a prompt with code 8; otherwise the cost int comes before the
                    // new amount short.
                    if (packet.getInput().readByte() == 0) {
                        Popup.showPrompt(packet.getInput().readUTF(), 8, GameWorld.listener);
                        return;
                    }

                    int cost = packet.getInput().readInt();
                    GameWorld.resources.amount = packet.getInput().readShort();
                    Popup.showFloat(-cost, GameMidlet.player.posX, GameMidlet.player.posY, -1);

                    // The reduced stock[2] value is passed through setStock, then the timer is
                    // cleared and level rises by one.
                    GameMidlet.player.setStock(GameMidlet.player.stock[2] - cost);
                    GameWorld.resources.remainingTime = 0;
                    GameWorld.resources.level++;
                    return;
                }
                case 90: {
                    // Same confirmation layout as type 80, with codes 9 and 10.
                    if (packet.getInput().readByte() == 0) {
                        String message = packet.getInput().readUTF();
                        Vector choices;
                        (choices = new Vector()).addElement(new MenuItem(Labels.acceptLabel, 9, GameWorld.listener));
                        choices.addElement(new MenuItem(Labels.declineLabel, 10, GameWorld.listener));
                        choices.addElement(Popup.closeItem);
                        Popup.showChoices(message, choices);
                        return;
                    }

                    byte currency = packet.getInput().readByte();
                    int cost = packet.getInput().readInt();
                    byte buildingIndex = packet.getInput().readByte();
                    // Here currency 1 charges stock[0] and any other value charges stock[2], the
                    // reverse of types 80 and 81.
                    if (currency == 1) {
                        GameMidlet.player.stock[0] -= cost;
                    } else {
                        GameMidlet.player.stock[2] -= cost;
                    }

                    Popup.showMessage(packet.getInput().readUTF());
                    // buildingIndex picks the building whose count rises by one; the scene is then
                    // refreshed with the whole current GameWorld state.
                    ++((Building)GameWorld.buildings.elementAt(buildingIndex)).count;
                    GameWorld.getScene().refresh(GameWorld.sectorId, GameWorld.buildings, GameWorld.units, GameWorld.phase, GameWorld.stage, GameWorld.pendingId, GameWorld.pendingTime);
                    return;
                }
                case 91: {
                    short pendingId;
                    // A value of -1 clears pendingId and leaves pendingTime as it was; any other
                    // id is followed by a minutes short, stored multiplied by 60.
                    if ((pendingId = packet.getInput().readShort()) == -1) {
                        GameWorld.pendingId = 0;
                    } else {
                        short minutes = packet.getInput().readShort();
                        GameWorld.pendingId = pendingId;
                        GameWorld.pendingTime = minutes * 60;
                    }

                    Popup.clearPending();
                    return;
                }
                case 92: {
                    ItemInfo itemDef;
                    // The item definition is looked up for the current pendingId, and its id then
                    // selects both the tile and the stack to update. An existing stack rises by
                    // one, otherwise a new stack of 1 is added.
                    Tile tile = GameWorld.tileAt((itemDef = DataCache.itemInfo(GameWorld.pendingId)).id);
                    ItemStack stack;
                    if ((stack = GameWorld.findItem(itemDef.id)) != null) {
                        stack.count++;
                    } else {
                        ItemStack newStack;
                        (newStack = new ItemStack()).type = itemDef.id;
                        newStack.count = 1;
                        GameWorld.items.addElement(newStack);
                    }

                    // The drop is shown at the stored drop coordinates using the tile's icon. A
                    // null tile throws here, so pendingId stays set.
                    Popup.showDrop(0, GameWorld.dropX, GameWorld.dropY, tile.icon);
                    GameWorld.pendingId = 0;
                    return;
                }
                case 93: {
                    // Status 0 shows a prompt with code 11; otherwise the cost is taken from
                    // stock[2] and pendingTime is zeroed.
                    if (packet.getInput().readByte() == 0) {
                        Popup.showPrompt(packet.getInput().readUTF(), 11, GameWorld.listener);
                        return;
                    }

                    int cost = packet.getInput().readInt();
                    GameMidlet.player.stock[2] -= cost;
                    GameWorld.pendingTime = 0;
                    return;
                }
                case 94: {
                    // Same confirmation layout as type 80, with codes 13 and 14.
                    if (packet.getInput().readByte() == 0) {
                        String message = packet.getInput().readUTF();
                        Vector choices;
                        (choices = new Vector()).addElement(new MenuItem(Labels.acceptLabel, 13, GameWorld.listener));
                        choices.addElement(new MenuItem(Labels.declineLabel, 14, GameWorld.listener));
                        choices.addElement(Popup.closeItem);
                        Popup.showChoices(message, choices);
                        return;
                    }

                    byte currency = packet.getInput().readByte();
                    int cost = packet.getInput().readInt();
                    // The same currency mapping as type 90 applies: 1 charges stock[0] and any
                    // other value charges stock[2].
                    if (currency == 1) {
                        GameMidlet.player.stock[0] -= cost;
                    } else {
                        GameMidlet.player.stock[2] -= cost;
                    }

                    // This int is read and dropped so that the message string that follows is read
                    // from the right place.
                    packet.getInput().readInt();
                    GameWorld.counter++;
                    Popup.showMessage(packet.getInput().readUTF());
                    GameWorld.getScene().refresh(GameWorld.sectorId, GameWorld.buildings, GameWorld.units, GameWorld.phase, GameWorld.stage, GameWorld.pendingId, GameWorld.pendingTime);
                    return;
                }
                case 51: {
                    byte count;
                    // the first short of each pair is read but not passed on
                    short[] ids = new short[count = packet.getInput().readByte()];
                    short[] values = new short[count];

                    for (int i = 0; i < count; i++) {
                        ids[i] = packet.getInput().readShort();
                        values[i] = packet.getInput().readShort();
                    }

                    // The two trailing ints are read in argument order, left to right, after the
                    // pair loop has consumed count pairs.
                    DataCache.storeTable(count, values, packet.getInput().readInt(), packet.getInput().readInt());
                    return;
                }
                case 54: {
                    short first = packet.getInput().readShort();
                    short second = packet.getInput().readShort();
                    int length;
                    // The length is read unsigned, so it ranges from 0 to 65535 and can't be
                    // negative; the bytes are then copied one by one.
                    byte[] chunk = new byte[length = packet.getInput().readUnsignedShort()];

                    for (int i = 0; i < length; ++i) {
                        chunk[i] = packet.getInput().readByte();
                    }

                    DataCache.storeChunk(first, second, chunk);
                    return;
                }
                case 55: {
                    // available() sizes the buffer, so the blob is whatever remains of the packet
                    // body.
                    byte[] blob = new byte[packet.getInput().available()];
                    packet.getInput().read(blob);
                    DataCache.storeBlob(blob);
                    return;
                }
                case 56: {
                    // Same as type 55: the remaining body goes to storeData instead of storeBlob.
                    byte[] blob = new byte[packet.getInput().available()];
                    packet.getInput().read(blob);
                    DataCache.storeData(blob);
                    return;
                }
                case 60: {
                    // Four item lists arrive in order. The first two use a byte type and the last
                    // two a short type, each with a short count. In the first list, types above
                    // 100 are kept apart from the rest, so 101 goes one way and 100 the other.
                    byte count = packet.getInput().readByte();
                    Vector lowItems = new Vector();
                    Vector highItems = new Vector();

                    for (int i = 0; i < count; ++i) {
                        ItemStack stack;
                        (stack = new ItemStack()).type = packet.getInput().readByte();
                        stack.count = packet.getInput().readShort();
                        if (stack.type > 100) {
                            highItems.addElement(stack);
                        } else {
                            lowItems.addElement(stack);
                        }
                    }

                    byte secondCount = packet.getInput().readByte();
                    Vector secondItems = new Vector();

                    for (int i = 0; i < secondCount; ++i) {
                        ItemStack stack;
                        (stack = new ItemStack()).type = packet.getInput().readByte();
                        stack.count = packet.getInput().readShort();
                        secondItems.addElement(stack);
                    }

                    // Between the second and third lists come the player's stock[0] int, then rank
                    // and level bytes.
                    GameMidlet.player.stock[0] = packet.getInput().readInt();
                    GameMidlet.player.rank = packet.getInput().readByte();
                    GameMidlet.player.level = packet.getInput().readByte();
                    byte thirdCount = packet.getInput().readByte();
                    Vector thirdItems = new Vector();

                    for (int i = 0; i < thirdCount; ++i) {
                        ItemStack stack;
                        (stack = new ItemStack()).type = packet.getInput().readShort();
                        stack.count = packet.getInput().readShort();
                        thirdItems.addElement(stack);
                    }

                    byte fourthCount = packet.getInput().readByte();
                    Vector fourthItems = new Vector();

                    for (int i = 0; i < fourthCount; ++i) {
                        ItemStack stack;
                        (stack = new ItemStack()).type = packet.getInput().readShort();
                        stack.count = packet.getInput().readShort();
                        fourthItems.addElement(stack);
                    }

                    byte mode = packet.getInput().readByte();
                    // An int between the mode byte and the flag is read and dropped.
                    packet.getInput().readInt();
                    boolean flag = packet.getInput().readBoolean();
                    GameWorld.getScene();
                    GameWorld.loadState(lowItems, secondItems, thirdItems, fourthItems, mode, flag);
                    // On a load while DataCache.state is 0, outside states 24 and 53 and not
                    // already in state 25, the cache is reset, the app navigates to 25, open views
                    // are closed and the player's sector is entered.
                    if (DataCache.state == 0 && isIdle() && AppState.state != 25) {
                        DataCache.reset();
                        Navigator.getInstance().navigate(25, 0);
                        GameWorld.closeAll();
                        GameWorld.getScene().enterSector(GameMidlet.player.sector, false);
                    }

                    return;
                }
                case 61: {
                    readGameState(packet);
                    return;
                }
                case 62: {
                    ItemStack stack;
                    (stack = new ItemStack()).type = packet.getInput().readShort();
                    // Type 62 sends a short type and a byte count; type 71 below sends only a byte
                    // type.
                    stack.count = packet.getInput().readByte();
                    int position = packet.getInput().readInt();
                    byte kind = packet.getInput().readByte();
                    GameWorld.getScene();
                    GameWorld.addItem(stack, position, kind);
                    return;
                }
                case 63: {
                    int x = packet.getInput().readInt();
                    int y = packet.getInput().readInt();
                    short value = packet.getInput().readShort();
                    GameWorld.getScene();
                    GameWorld.setTint(x, y, value);
                    return;
                }
                case 64: {
                    // The leading int is skipped; only the from and to bytes reach setRange.
                    packet.getInput().readInt();
                    byte from = packet.getInput().readByte();
                    byte to = packet.getInput().readByte();
                    GameWorld.getScene().setRange(from, to);
                    return;
                }
                case 65: {
                    // The leading byte is skipped. The storage stack is decremented only when the
                    // id has a tile and a matching stack, and it is removed once its count reaches
                    // 0 or less.
                    packet.getInput().readByte();
                    short itemId;
                    ItemStack stack;
                    if (GameWorld.tileAt(itemId = packet.getInput().readShort()) != null && (stack = ItemStack.find(GameWorld.storage, itemId)) != null) {
                        stack.count--;
                        if (stack.count <= 0) {
                            GameWorld.storage.removeElement(stack);
                            return;
                        }
                    }

                    return;
                }
                case 66: {
                    byte kind = packet.getInput().readByte();
                    short value = packet.getInput().readShort();
                    GameWorld.getScene();
                    GameWorld.setProgress(kind, value);
                    return;
                }
                case 67: {
                    GameWorld.getScene();
                    packet.getInput().readInt();
                    GameWorld.clearQueue();
                    return;
                }
                case 69: {
                    GameWorld.getScene();
                    GameWorld.showNotice(packet.getInput().readUTF());
                    return;
                }
                case 70: {
                    int first = packet.getInput().readInt();
                    int second = packet.getInput().readInt();
                    byte kind = packet.getInput().readByte();
                    String text = packet.getInput().readUTF();
                    GameWorld.getScene();
                    GameWorld.showEvent(first, second, kind, text);
                    return;
                }
                case 71: {
                    ItemStack stack;
                    (stack = new ItemStack()).type = packet.getInput().readByte();
                    int position = packet.getInput().readInt();
                    byte kind = packet.getInput().readByte();
                    GameWorld.getScene();
                    GameWorld.addItem(stack, position, kind);
                    return;
                }
                case 72: {
                    byte kind = packet.getInput().readByte();
                    String text = packet.getInput().readUTF();
                    GameWorld.getScene();
                    GameWorld.showText(kind, text);
                    return;
                }
                case 73: {
                    packet.getInput().readInt();
                    byte kind = packet.getInput().readByte();
                    int balance = packet.getInput().readInt();
                    GameWorld.getScene();
                    GameWorld.setBalance(kind, balance);
                    return;
                }
                case 74: {
                    byte kind = packet.getInput().readByte();
                    short level = packet.getInput().readShort();
                    GameWorld.getScene();
                    GameWorld.setLevel(kind, level);
                    return;
                }
                case 75: {
                    // The sector goes through setSector, the amount is written straight into
                    // stock[1], and then the message is shown.
                    int sector = packet.getInput().readInt();
                    int amount = packet.getInput().readInt();
                    GameMidlet.player.setSector(sector);
                    GameMidlet.player.stock[1] = amount;
                    Popup.showMessage(packet.getInput().readUTF());
                    return;
                }
                case 76: {
                    // The same packet is handed on with its stream already past the type, so
                    // SocialHandler reads the body from the start.
                    SocialHandler.handleFriendList(packet);
                    return;
                }
                case 77: {
                    SocialHandler.handleFriendUpdate(packet);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true unless AppState.state is 24 or 53. Cases 78 and 79 act only when it is false,
     * and case 60 resets navigation only when it is true.
     */
    private static boolean isIdle() {
        return AppState.state != 24 &&
               AppState.state != 53;
    }

    /**
     * Reads level, tier, slot, active and two flags in that fixed order. level and tier are passed
     * to notifyChange with their old values before they are overwritten. buildTime follows the new
     * level, so level 3 gives 180.
     */
    private static void readBuildingState(Building building, Packet packet) throws IOException {
        short level = packet.inStream.readShort();
        GameWorld.notifyChange(building.level, level, building, null);
        building.level = level;
        building.buildTime = building.level * 60;
        
        byte tier = packet.inStream.readByte();
        GameWorld.notifyChange(building.tier, tier, building, null);
        building.tier = tier;
        
        building.slot = packet.inStream.readByte();
        building.active = packet.inStream.readBoolean();
        
        boolean isActive = packet.inStream.readBoolean();
        int iconY = -1;
        
        // An icon appears only on a true-to-false transition. The alarm check runs second, so it
        // decides the icon's row when both flip. With scale 2 that row starts at 18.
        if (!isActive && building.wasActive) {
            iconY = 0;
        }
        building.wasActive = isActive;
        
        boolean alarmed = packet.inStream.readBoolean();
        if (!alarmed && building.wasAlarmed) {
            iconY = 9 * Config.scale;
        }
        building.wasAlarmed = alarmed;
        
        // The icon sits 11 pixels right of the building's column origin; for example col 2 with
        // tileSize 16 gives x 43.
        if (iconY >= 0) {
            Popup.showAt(0, 
                    building.col * AppState.tileSize + 11,
                    building.row * AppState.tileSize, 
                    Util.makeIcon(0, iconY, 13 * Config.scale, 9 * Config.scale, GameWorld.theme.iconFont), 
                    -1);
        }
    }

    /**
     * Reads target, stance, a skipped byte, cargo, selected and two flags. The icon rule matches
     * readBuildingState: the second flag, checked last, picks the row when both turn off, and with
     * scale 2 that row is 26. The stored flags are updated only after the check.
     */
    private static void readUnitState(Unit unit, Packet packet) throws IOException {
        unit.targetId = packet.inStream.readInt();
        
        byte stance = packet.inStream.readByte();
        GameWorld.notifyChange(unit.stance, stance, null, unit);
        unit.stance = stance;
        
        // This byte is read and dropped so that the cargo byte is read from the right place.
        packet.inStream.readByte();
        
        unit.cargo = packet.inStream.readByte();
        unit.selected = packet.inStream.readBoolean();
        
        boolean firstFlag = packet.inStream.readBoolean();
        boolean secondFlag = packet.inStream.readBoolean();
        
        int iconY = -1;
        
        if (!firstFlag && unit.flags[0]) {
            iconY = 0;
        }
        
        if (!secondFlag && unit.flags[1]) {
            iconY = 13 * Config.scale;
        }
        
        if (iconY >= 0) {
            // The icon is placed at the unit's position, raised by its yOffset.
            Popup.showAt(0, unit.posX, unit.posY - unit.yOffset, 
                    Util.makeIcon(0, iconY, 9 * Config.scale, 13 * Config.scale, GameWorld.skin.iconFont), -1);
        }

        unit.flags[0] = firstFlag;
        unit.flags[1] = secondFlag;
    }

    /**
     * A sectorId of -1 means no building or unit section follows; buildingCount then stays 0, so
     * the later count loop reads nothing.
     */
    private static void readGameState(Packet packet) throws IOException {
        int sectorId = packet.inStream.readInt();
        Vector newBuildings = new Vector();

        Vector units = new Vector();
        byte buildingCount = 0;
        
        if (sectorId != -1) {
            buildingCount = packet.inStream.readByte();
            
            int i;
            for (i = 0; i < buildingCount; i++) {
                Building buildingData = new Building();
                buildingData.state = packet.inStream.readByte();
                
                // A state of -1 marks an empty slot. The placeholder is still added so that
                // indices line up with the count bytes read later, but no details are read.
                if (buildingData.state == -1) {
                    newBuildings.addElement(buildingData);
                    continue;
                }
                readBuildingState(buildingData, packet);
                newBuildings.addElement(buildingData);
            }
            
            byte unitCount = packet.inStream.readByte();
            // The old units and the three pending counters are cleared unless this is a state-24
            // update for the player's own sector.
            if (AppState.state != 24 || GameMidlet.player.sector != sectorId) {
                Archer.pending = 0;
                Cavalry.pending = 0;
                Infantry.pending = 0;
                GameWorld.units.removeAllElements();
            }
            
            int existingCount;
            Unit newUnit;
            for (i = 0; i < unitCount; i++) {
                newUnit = null;
                
                byte stateByte = packet.inStream.readByte();
                existingCount = GameWorld.units.size();
                
                // Existing unit i is reused only in state 24 when the non-empty list size equals
                // the incoming count.
                if (AppState.state == 24 && existingCount != 0 && existingCount == unitCount) {
                    // The result of unitAt is discarded; the unit is taken directly from the list
                    // at i.
                    GameWorld.unitAt(i);
                    newUnit = (Unit)GameWorld.units.elementAt(i);
                } else {
                    ItemInfo info = DataCache.itemInfo(stateByte);
                    
                    if (stateByte != -1) {
                        // info.kind 1 to 4 picks the unit subclass. Any other kind leaves newUnit
                        // null, so readUnitState is not called for that entry.
                        switch (info.kind) {
                            case 1:
                                newUnit = new Infantry(i, stateByte);
                                break;
                            case 2:
                                newUnit = new Archer(i, stateByte);
                                break;
                            case 3:
                                newUnit = new Cavalry(i, stateByte);
                                break;
                            case 4:
                                newUnit = new Siege(i, stateByte);
                        }
                    }
                }
                
                // Reused and new units alike get the state byte and have their fields read. A -1
                // state adds no unit and reads nothing more.
                if (stateByte != -1 && newUnit != null) {
                    newUnit.state = stateByte;
                    readUnitState(newUnit, packet);
                    units.addElement(newUnit);
                }
            }
        }
        
        // phase and stage are read whether or not a sector section was present.
        byte phase = packet.inStream.readByte();
        byte stage = packet.inStream.readByte();
        
        // Resources is replaced by a fresh object on every state load, so no earlier values carry
        // over.
        GameWorld.resources = new Resources();
        GameWorld.resources.level = packet.inStream.readShort();
        GameWorld.resources.amount = packet.inStream.readShort();
        GameWorld.resources.capacity = packet.inStream.readShort();
        GameWorld.resources.bonus = packet.inStream.readShort();
        
        // Two shorts between bonus and the timer are read and dropped.
        packet.inStream.readShort();
        packet.inStream.readShort();
        
        // The timer short is multiplied by 60 and counted from now, so 2 gives 120.
        GameWorld.resources.remainingTime = packet.inStream.readShort() * 60;
        GameWorld.resources.startTime = System.currentTimeMillis();
        
        // One count byte is read per building, in list order, including the -1 placeholders.
        for (int i = 0; i < buildingCount; i++) {
            ((Building)newBuildings.elementAt(i)).count = packet.inStream.readByte();
        }
        
        short pendingId = 0;
        int pendingTime = 0;
        
        // The pending pair is optional: if no bytes remain, both pendingId and pendingTime stay 0.
        if (packet.inStream.available() > 0) {
            pendingId = packet.inStream.readShort();
            pendingTime = packet.inStream.readShort() * 60;
        }
        
        // The scene receives the new local lists rather than the GameWorld fields, together with
        // the values read above.
        GameWorld.getScene().refresh(sectorId, newBuildings, units, phase, stage, pendingId, pendingTime);
    }
}
