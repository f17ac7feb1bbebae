/*
 * Receives decoded server packets and applies each one to the chat, world, grid menu, dialog or
 * player state. register() creates the single instance and binds it as the listener of the social
 * handler. handlePacket() switches on the packet type and reads that type's fields from
 * packet.inStream in fixed order before acting on them. readPlayer() decodes the player record
 * used by several packets. Any exception inside a handler is caught and printed, so the rest of
 * that packet is skipped without reaching the caller.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import main.GameMidlet;

public final class PacketDispatcher extends Module implements PacketListener {
   public static PacketDispatcher instance;

   /**
    * Safe to call more than once: the instance is created only the first time, but the listener
    * binding is set on every call.
    */
   public static void register() {
      if(instance == null) {
         instance = new PacketDispatcher();
      }

      SocialHandler.getInstance().listener = instance;
   }

   /**
    * Each case must read its fields in exactly the order the server writes them. Reading too few
    * or too many leaves the stream misaligned, and running past the end throws into the catch
    * below.
    */
   public final void handlePacket(Packet packet) {
      try {
         switch (packet.type) {
            // Carries no payload; it only opens the info screen.
            case -69:
               Popup.show(Labels.infoText, new InfoScreen());
               return;
            // Byte then int here, whereas type 57 sends int then byte.
            case -68: {
               byte status = packet.inStream.readByte();
               int value = packet.inStream.readInt();
               Chat.getInstance().onEvent(status, value);
               return;
            }
            // The payload is one player record in the layout read by readPlayer.
            case 51:
               Chat.getInstance().addPlayer(readPlayer(packet));
               return;
            case 53: {
               int playerId = packet.inStream.readInt();
               Chat.getInstance().remove(playerId);
               return;
            }
            case 54:
               SocialHandler.onPacket54(packet);
               return;
            case 55:
               SocialHandler.onPacket55(packet);
               return;
            case 57: {
               int value = packet.inStream.readInt();
               byte status = packet.inStream.readByte();
               Chat.getInstance().onResult(value, status);
               return;
            }
            // The error text is present only when result is -1, yet the slot fields follow in both
            // cases. They are read before the early return so every field is consumed.
            case 58: {
               int playerId = packet.inStream.readInt();
               int targetId = packet.inStream.readInt();
               short result = packet.inStream.readShort();
               String message = "";
               if(result == -1) {
                  message = packet.inStream.readUTF();
               }

               int slotValue = packet.inStream.readInt();
               byte slotKind = packet.inStream.readByte();
               Chat chat = Chat.getInstance();
               if(result == -1) {
                  Popup.showMessage(message);
                  return;
               }

               // Slot updates apply only to the local player. Kind 1 goes through setSlot, kind 2
               // writes slots[2] directly, and any other kind is ignored.
               if(playerId == GameMidlet.game.id) {
                  if(slotKind == 1) {
                     GameMidlet.game.setSlot(slotValue);
                  } else if(slotKind == 2) {
                     GameMidlet.game.slots[2] = slotValue;
                  }
               }

               chat.addRecord(0, playerId, targetId, result, 0);
               return;
            }
            // Exactly one of a text label (when result is -1) or a short power value follows the
            // result.
            case 59: {
               int attackerId = packet.inStream.readInt();
               int defenderId = packet.inStream.readInt();
               short result = packet.inStream.readShort();
               String attackLabel = "";
               short attackPower = 0;
               if(result == -1) {
                  attackLabel = packet.inStream.readUTF();
               } else {
                  attackPower = packet.inStream.readShort();
               }

               Chat chat = Chat.getInstance();
               if(result == -1) {
                  Popup.showMessage(attackLabel);
                  return;
               }

               chat.addRecord(1, attackerId, defenderId, result, attackPower);
               return;
            }
            // The count is a signed byte, so a negative count makes the array allocation throw and
            // the packet is dropped by the catch.
            case 60: {
               byte cellCount;
               int[] cellValues = new int[cellCount = packet.inStream.readByte()];

               for(int i = 0; i < cellCount; ++i) {
                  // Each cell arrives as a byte and is widened to int with its sign kept.
                  cellValues[i] = packet.inStream.readByte();
               }

               Chat chat = Chat.getInstance();
               GridMenu grid = GridMenu.getInstance();
               grid.cells = cellValues;
               // The grid is centred using a width of cellSize times columns plus 10. For 30-pixel
               // cells in 5 columns, x is centerX minus 80 plus 4. Content height uses whole rows
               // only: 12 cells in 5 columns give 2 rows, or 60 pixels. The visible height loses
               // 30 pixels when inputMode is 0.
               Popup.grid.configure(Popup.centerX - (grid.cellSize * grid.columns + 10) / 2 + 4, Popup.centerY - grid.cellSize * grid.rows / 2, grid.cellSize, grid.cellSize,
                     grid.columns * grid.cellSize, grid.cells.length / grid.columns * grid.cellSize, grid.cellSize * grid.columns,
                     grid.cellSize * grid.rows - (Popup.inputMode == 0 ? 30 : 0), cellValues.length);
               GridMenu.getInstance().setSubScreen(chat);
               Popup.paintBottomBar();
               return;
            }
            case 78:
               return;
            // Rebuilds the unit view of a known player, first removing any view already found for
            // that player id. Unknown players are ignored.
            case 82: {
               int playerId = packet.inStream.readInt();
               World world = World.getInstance();
               Player2 player;
               if((player = AppState.getPlayer(playerId)) != null) {
                  UnitView oldView;
                  if((oldView = World.findUnit(player.id)) != null) {
                     Chat.unitViews.removeElement(oldView);
                  }

                  UnitView unitView = new UnitView();
                  if(player.id == GameMidlet.game.id) {
                     Popup.paintBottomBar();
                     world.selectedView = unitView;
                  } else {
                     unitView = new UnitView();
                  }

                  Chat.unitViews.addElement(unitView);
                  // Players whose type is not 2 get no setPlayer call. A non-local one only gets
                  // its player reference and the remote flag.
                  if(player.type != 2) {
                     if(player.id != GameMidlet.game.id) {
                        unitView.player = player;
                        unitView.remote = true;
                     }

                     return;
                  }

                  unitView.setPlayer(player);
               }

               return;
            }
            // Views whose player type is neither 2 nor 13 are removed rather than updated.
            case 84: {
               int unitId = packet.inStream.readInt();
               short value = packet.inStream.readShort();
               World world = World.getInstance();
               UnitView unitView;
               if((unitView = World.findUnit(unitId)) != null) {
                  if(unitView.player.type != 2 && unitView.player.type != 13) {
                     Chat.unitViews.removeElement(unitView);
                     return;
                  }

                  // A negative value also shows the failure label 60 pixels above the player.
                  if(value < 0) {
                     Popup.showLabel(Labels.failedText, unitView.player.x, unitView.player.y - 60, 1, -1);
                  }

                  Stats.setField(unitId, value);
                  unitView.result = value;
                  unitView.fromServerFlag = true;
                  unitView.setState(0);
                  // For the local player the world returns to the map view in mode 1.
                  if(unitView.player.id == GameMidlet.game.id) {
                     world.activeView = world.mapView;
                     Popup.paintBottomBar();
                     world.setMode(1, 0);
                  }
               }

               return;
            }
            case 85: {
               int unitId = packet.inStream.readInt();
               World.getInstance().remove(unitId);
               return;
            }
            // The message string follows only when success is false. Success resets the world and
            // starts a transition a third of the screen width long.
            case 86: {
               boolean success = packet.inStream.readBoolean();
               String message = "";
               if(!success) {
                  message = packet.inStream.readUTF();
               }

               World world = World.getInstance();
               if(success) {
                  world.selectedView.clear();
                  world.contentView = world.mainView;
                  world.clear();
                  Transition.start(Popup.screenWidth / 3);
                  Popup.paintBottomBar();
                  world.setMode(0, 0);
                  return;
               }

               Popup.showDialog(message, 0, world);
               return;
            }
            // Spawns a view only for a known player of type 2 or 13. Other players are ignored.
            case 87: {
               int playerId = packet.inStream.readInt();
               byte mode = packet.inStream.readByte();
               World.getInstance();
               Player2 player;
               if((player = AppState.getPlayer(playerId)) != null && (player.type == 2 || player.type == 13)) {
                  UnitView unitView = new UnitView();
                  Chat.unitViews.addElement(unitView);
                  unitView.setPlayer(player);
                  unitView.reset();
                  // The last path point is placed to the player's right. At scale 2 and player x
                  // 100 it is 100 + 70 + 35 = 205 plus Util.random(25).
                  unitView.points[unitView.count - 1].x = player.x + 70 + (BaseScreen.scale - 1) * 35 + Util.random(25);
                  unitView.points[unitView.count - 1].y = player.y;
                  unitView.flagA = 1;
                  unitView.flagB = -1;
                  unitView.setState(1);
                  // Mode 2 marks the view as server-driven. Mode 3 additionally sets
                  // fromServerFlag and a delay of 2. Other modes set neither.
                  if(mode == 2) {
                     unitView.fromServer = true;
                     return;
                  }

                  if(mode == 3) {
                     unitView.fromServer = true;
                     unitView.fromServerFlag = true;
                     unitView.delay = 2;
                  }
               }

               return;
            }
            case 88: {
               // All five fields are read before the player lookup, so the stream is fully
               // consumed even when no player is found.
               int playerId = packet.inStream.readInt();
               byte firstValue = packet.inStream.readByte();
               byte secondValue = packet.inStream.readByte();
               int amount = packet.inStream.readInt();
               short defense = packet.inStream.readShort();
               World.getInstance();
               Player2 player;
               // fall back to the cached player list when the player is not loaded
               if((player = AppState.getPlayer(playerId)) == null && PlayerRegistry.players != null) {
                  for (int i = 0; i < PlayerRegistry.players.size(); i++) {
                     Player2 listed;
                     // The scan does not stop at a match, so with duplicate ids the last listed
                     // player wins.
                     if((listed = (Player2) PlayerRegistry.players.elementAt(i)).id == playerId) {
                        player = listed;
                     }
                  }
               }

               if(player != null) {
                  Vector items = new Vector();
                  items.addElement(new ListItem(player, firstValue, secondValue, amount, defense));
                  Dialog.getInstance().show(new String[]{Labels.resultTitle}, new Vector[1], items);
                  Dialog.getInstance().hide();
               }

               // The bottom bar is repainted whether or not a player was found.
               Popup.paintBottomBar();
               return;
            }
            case 91: {
               int mapId = packet.inStream.readInt();
               short first = packet.inStream.readShort();
               short second = packet.inStream.readShort();
               byte chunkCount;
               // Each chunk is prefixed by a short length. The chunk count is a signed byte, as in
               // type 60.
               byte[][] chunks = new byte[chunkCount = packet.inStream.readByte()][];

               for(int i = 0; i < chunkCount; ++i) {
                  chunks[i] = new byte[packet.inStream.readShort()];
                  packet.inStream.read(chunks[i]);
               }

               World.getInstance().loadChunks(mapId, first, second, chunks);
               return;
            }
            case 92:
               // Chat.enabled takes the boolean, and a level short follows only when it is true.
               if(Chat.enabled = packet.inStream.readBoolean()) {
                  GameMidlet.game.level = packet.inStream.readShort();
                  return;
               }
               break;
            case 93: {
               int first = packet.inStream.readInt();
               int second = packet.inStream.readInt();
               Chat.getInstance().updateEntry(first, second);
               return;
            }
            default:
               return;
         }
      } catch (Exception e) {
         // The catch covers every case, so a failed read abandons that packet while dispatching of
         // later packets continues.
         e.printStackTrace();
      }

   }

   /**
    * Wire order: int id, UTF name, byte item count followed by that many short item ids, short x
    * and y (also stored as home position), byte level, byte defense, short hp and short cost.
    */
   public static Player2 readPlayer(Packet packet) throws IOException {
      Player2 player;
      (player = new Player2()).id = packet.inStream.readInt();
      player.setName(packet.inStream.readUTF());
      byte itemCount = packet.inStream.readByte();

      for(int i = 0; i < itemCount; ++i) {
         player.addItem(new Item(packet.inStream.readShort()));
      }

      player.x = player.homeX = packet.inStream.readShort();
      player.y = player.homeY = packet.inStream.readShort();
      player.level = packet.inStream.readByte();
      // The stored defense is 100 minus the sent byte, so a sent 30 becomes 70.
      player.defense = (byte)(100 - packet.inStream.readByte());
      player.hp = packet.inStream.readShort();
      player.cost = packet.inStream.readShort();
      return player;
   }
}
