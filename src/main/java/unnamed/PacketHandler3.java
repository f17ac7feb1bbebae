/*
 * Dispatches incoming packets by type, reading fields from inStream in fixed order into the
 * GameState singleton, the popup or entities. Type 1 carries six slots in one of three layouts,
 * chosen by a mode byte and a boolean. Type 2 fills the info fields, 5 sets one slot's state and
 * selection, 8 builds a message list, 9 gives a random visible entity a text bubble, and 10
 * replaces the chat record. Any exception, including a short packet, is printed and ends handling,
 * leaving earlier writes in place.
 */
package unnamed;

import java.util.Vector;

public final class PacketHandler3 implements PacketListener {
   public static PacketHandler3 instance;
   
   public final void handlePacket(Packet packet) {
      try {
         switch(packet.type) {
         case 1:
            // Mode 0 sends full slot records. Any other mode reads a boolean: true updates only
            // the paths of existing slots, false replaces all slots along with their paths.
            int mode = packet.inStream.readByte();
            int slot;
            if(mode == 0) {
               // Always exactly six entries, each read as id, kind, x and y, with state starting
               // at 0.
               Slot[] slots = new Slot[6];

               for(slot = 0; slot < 6; slot++) {
                  slots[slot] = new Slot();
                  slots[slot].state = 0;
                  slots[slot].id = packet.inStream.readByte();
                  slots[slot].kind = packet.inStream.readByte();
                  slots[slot].x = packet.inStream.readShort();
                  slots[slot].y = packet.inStream.readShort();
               }

               short value = packet.inStream.readShort();
               GameState.getInstance().apply(slots, value, false, true);
            } else if(packet.inStream.readBoolean()) {
               // Only the paths of the existing slots are updated
               for(slot = 0; slot < 6; slot++) {
                  // Needs GameState.slots to hold six slots already. The count byte is signed, so
                  // a value above 127 reads as negative and the array allocation throws.
                  int count = packet.inStream.readByte();
                  GameState.getInstance().slots[slot].xs = new short[count];
                  GameState.getInstance().slots[slot].ys = new short[count];

                  for(int point = 0; point < count; point++) {
                     GameState.getInstance().slots[slot].xs[point] = packet.inStream.readShort();
                     GameState.getInstance().slots[slot].ys[point] = packet.inStream.readShort();
                     GameState.getInstance();
                  }
               }

               short value = packet.inStream.readShort();
               // serverIndex and lastTime are set before apply is called.
               GameState.getInstance().serverIndex = packet.inStream.readShort();
               GameState.getInstance().lastTime = System.currentTimeMillis();
               GameState.getInstance().apply(null, value, true, false);
            } else {
               Slot[] slots = new Slot[6];

               for(slot = 0; slot < 6; slot++) {
                  slots[slot] = new Slot();
                  slots[slot].state = 0;
                  slots[slot].id = packet.inStream.readByte();
                  // This layout carries no kind or y, only id, x and a path.
                  slots[slot].x = packet.inStream.readShort();
                  int count = packet.inStream.readByte();
                  slots[slot].xs = new short[count];
                  slots[slot].ys = new short[count];

                  for(int point = 0; point < count; point++) {
                     slots[slot].xs[point] = packet.inStream.readShort();
                     slots[slot].ys[point] = packet.inStream.readShort();
                  }
               }

               short value = packet.inStream.readShort();
               GameState.getInstance().serverIndex = packet.inStream.readShort();
               GameState.getInstance().lastTime = System.currentTimeMillis();
               GameState.getInstance().apply(slots, value, false, false);
            }
            break;
         case 2:
            short infoId = packet.inStream.readShort();
            String infoName = packet.inStream.readUTF();
            short infoValue = packet.inStream.readShort();
            byte infoType = packet.inStream.readByte();
            byte infoLevel = packet.inStream.readByte();
            byte infoFlag = packet.inStream.readByte();
            GameState infoState = GameState.getInstance();
            infoState.hasInfo = true;
            infoState.infoId = infoId;
            infoState.infoName = infoName;
            infoState.infoValue = infoValue;
            infoState.infoType = infoType;
            infoState.infoLevel = infoLevel;
            infoState.infoFlag = infoFlag;
            break;
         default:
            break;
         case 5:
            byte slotId = packet.inStream.readByte();
            int slotState = packet.inStream.readInt();

            // Only the first slot with a matching id is updated and selected. If none matches,
            // nothing changes, but the popup is still refreshed.
            for(int index = 0; index < GameState.getInstance().slots.length; index++) {
               if(slotId == GameState.getInstance().slots[index].id) {
                  GameState.getInstance().slots[index].state = slotState;
                  GameState.getInstance().selected = (byte)index;
                  break;
               }
            }

            Popup.refresh();
            break;
         case 8:
            short[] ids = new short[packet.inStream.readByte()];
            String[] texts = new String[ids.length];

            for(int index = 0; index < ids.length; index++) {
               ids[index] = packet.inStream.readShort();
               texts[index] = packet.inStream.readUTF();
            }

            // An empty list refreshes the popup instead of installing a message.
            if(ids.length > 0) {
               Popup.message = new MessageList(ids, texts);
            } else {
               Popup.refresh();
            }
            break;
         case 9:
            String text = packet.inStream.readUTF();
            GameState state = GameState.getInstance();
            Vector candidates = new Vector();
            // The window starts at the camera offset, shifted right by a third of the screen when
            // visible is true or locked is false. Example: offset 100 and width 240 with the shift
            // give 180 to 420, both ends exclusive.
            int left = Camera.getInstance().offset;
            if(state.visible || !state.locked) {
               left += Popup.screenWidth / 3;
            }

            // Pick a random on-screen entity of kind 9 to show the bubble
            for(int index = 0; index < AppState.entities.size(); index++) {
               Entity entity = (Entity)AppState.entities.elementAt(index);
               if(entity.flags == 9 && entity.posX * Config.scale > left && entity.posX * Config.scale < left + Popup.screenWidth) {
                  candidates.addElement(entity);
               }
            }

            // Nothing is shown when no entity of kind 9 is in the window.
            if(candidates.size() > 0) {
               ((Player2)candidates.elementAt(Util.random(candidates.size()))).message = new Bubble(50, text, (byte)0);
            }
            break;
         case 10:
            // A new ChatInfo replaces the old one before reading, so a failed read leaves it
            // partly filled.
            GameState.getInstance().chat = new ChatInfo();
            GameState.getInstance().chat.kind = packet.inStream.readByte();
            GameState.getInstance().chat.name = packet.inStream.readUTF();
            GameState.getInstance();
            // This byte is read and dropped to keep the following fields aligned.
            packet.inStream.readByte();
            GameState.getInstance().chat.left = packet.inStream.readInt();
            GameState.getInstance().chat.top = packet.inStream.readInt();
            GameState.getInstance().chat.right = packet.inStream.readInt();
            GameState.getInstance().chat.bottom = packet.inStream.readInt();
         }

      } catch (Exception e) {
         e.printStackTrace();
      }
   }
}
