/*
 * The central packet router, created once through getInstance. Module switches (-42) decide which
 * handler later packets reach. Modules 0 to 2 are set up by their own classes' register or init
 * calls, while 3 and 4 become listener here. Modules 1 and 2 first load the table and its players
 * into GameState. Any exception while reading is caught and printed, so one malformed packet does
 * not propagate back to the caller. The static methods are called by module handlers and feed
 * Popup dialogs and PlayerRegistry.
 */
package unnamed;

import java.io.DataInputStream;
import java.util.Vector;

/**
 * Receives every packet from the reader. It handles the core types itself (-41 the room list,
 * -42 the module switch, -44 a sound) and hands the rest to listener, the module that registered
 * last. It also answers the social packets the modules pass on.
 */
public class SocialHandler implements PacketListener {
   private static SocialHandler instance;
   public PacketListener listener;

   public static SocialHandler getInstance() {
      if (instance == null) {
         instance = new SocialHandler();
      }
      return instance;
   }

   public void handlePacket(Packet packet) {
      try {
         DataInputStream in = packet.inStream;
         switch (packet.type) {
            // Core types return right after they are handled, so listener never sees them.
            case -41:
               readRooms(in);
               return;
            case -42:
               switchModule(in);
               return;
            // Sound packet: byte id, UTF title, then optional raw bytes. If bytes follow, they are
            // stored under the id; if none do, showOptions gets the title and id instead.
            case -44: {
               byte id = in.readByte();
               String title = in.readUTF();
               if (in.available() > 0) {
                  // All remaining bytes, as reported by available(), are taken as the sound.
                  byte[] sound = new byte[in.available()];
                  in.readFully(sound);
                  SoundPlayer.instance.addSound(sound, id);
               } else {
                  SoundPlayer.instance.showOptions(title, id);
               }
               return;
            }
         }
         // Other types are dropped while no module listener is set.
         if (listener != null) {
            listener.handlePacket(packet);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Layout: byte section, byte count, then for each room an int id, int fee, byte player count,
    * boolean playing, boolean locked and byte icon.
    */
   private static void readRooms(DataInputStream in) throws java.io.IOException {
      RoomSelectScreen screen = RoomSelectScreen.getInstance();
      screen.roomNumber = in.readByte();
      Vector rooms = new Vector();
      // A count of 0, or a negative byte, gives an empty list.
      for (int count = in.readByte(); count > 0; count--) {
         RoomEntry room = new RoomEntry();
         room.id = in.readInt();
         room.fee = in.readInt();
         // Fees of 1000 or more are shown in whole thousands, truncated: 2500 gives "2K", while
         // 999 stays "999".
         room.feeText = room.fee >= 1000 ? room.fee / 1000 + "K" : String.valueOf(room.fee);
         room.playerCount = in.readByte();
         room.playing = in.readBoolean();
         room.locked = in.readBoolean();
         room.icon = in.readByte();
         rooms.addElement(room);
      }
      // The new list replaces the old one before layout, and then the loading box is hidden.
      screen.rooms = rooms;
      screen.layoutRooms();
      Popup.hideLoading();
   }

   /** Tables of modules 1 and 2 come with the section, table, own seat, host flag and players. */
   private void switchModule(DataInputStream in) throws java.io.IOException {
      byte module = in.readByte();
      // The table block is read only for modules 1 and 2.
      if (module == 1 || module == 2) {
         GameState.section = in.readByte();
         GameState.table = in.readByte();
         GameState.seatIndex = in.readByte();
         GameState.isHost = in.readBoolean();
         Vector players = new Vector();
         // Seats are assigned in arrival order, so the i-th player sent sits at seat i. A count of
         // 0 or below leaves an empty list.
         for (int i = 0, count = in.readByte(); i < count; i++) {
            Player2 player = new Player2();
            player.id = in.readInt();
            player.setName(in.readUTF());
            player.seat = i;
            players.addElement(player);
         }
         GameState.players = players;
      }
      // Modules 3 and 4 each keep one handler across switches, created on first use. Any other
      // module number changes nothing beyond the table data.
      switch (module) {
         case 0:
            PacketDispatcher.register();
            break;
         case 1:
            PacketHandler2.register();
            break;
         case 2:
            PacketHandler.init();
            break;
         case 3:
            if (PacketHandler3.instance == null) {
               PacketHandler3.instance = new PacketHandler3();
            }
            listener = PacketHandler3.instance;
            break;
         case 4:
            if (PacketHandler4.instance == null) {
               PacketHandler4.instance = new PacketHandler4();
            }
            listener = PacketHandler4.instance;
            break;
      }
   }

   /** A message that wants a reply: int message id, UTF text; confirming sends reply code 2. */
   public static void onPacket54(Packet packet) throws java.io.IOException {
      Reply reply = new Reply();
      reply.messageId = packet.inStream.readInt();
      Popup.confirm(packet.inStream.readUTF(), new ReplyAction(reply));
   }

   /** An invitation: int room id, UTF text; confirming joins the room. */
   public static void onPacket55(Packet packet) throws java.io.IOException {
      int roomId = packet.inStream.readInt();
      // The room id becomes the argument of an IntCommand, the same command that typed table
      // numbers use.
      Popup.confirm(packet.inStream.readUTF(), new IntCommand(roomId));
   }

   /** The friend list: byte count, then per friend int id and UTF name. */
   public static void handleFriendList(Packet packet) throws java.io.IOException {
      Vector friends = new Vector();
      // The whole list is replaced, not merged. A count of 0 or below leaves an empty list and a
      // message that shows only the title.
      for (int count = packet.inStream.readByte(); count > 0; count--) {
         friends.addElement(readFriend(packet.inStream));
      }
      PlayerRegistry.players = friends;
      // Clears the owner's pending flag once the list has arrived.
      Owner.getInstance().pending = false;
      StringBuffer names = new StringBuffer(Labels.friendsTitle);
      for (int i = 0; i < friends.size(); i++) {
         names.append('\n').append(((Player2) friends.elementAt(i)).name);
      }
      Popup.showMessage(names.toString());
   }

   /** One friend, int id and UTF name: replaces the entry with that id, or is added. */
   public static void handleFriendUpdate(Packet packet) throws java.io.IOException {
      Player2 friend = readFriend(packet.inStream);
      // An update that arrives before any full list starts a fresh list.
      if (PlayerRegistry.players == null) {
         PlayerRegistry.players = new Vector();
      }
      // Matching by id keeps one entry per friend; a new id is appended at the end.
      for (int i = 0; i < PlayerRegistry.players.size(); i++) {
         if (((Player2) PlayerRegistry.players.elementAt(i)).id == friend.id) {
            PlayerRegistry.players.setElementAt(friend, i);
            return;
         }
      }
      PlayerRegistry.players.addElement(friend);
   }

   private static Player2 readFriend(DataInputStream in) throws java.io.IOException {
      Player2 friend = new Player2();
      friend.id = in.readInt();
      friend.setName(in.readUTF());
      return friend;
   }
}
