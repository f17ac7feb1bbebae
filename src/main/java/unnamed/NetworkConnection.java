/*
 * Singleton socket link. connect stores host and port on a PacketWriter and runs it on a new
 * thread. handlePacket only queues outgoing packets on that writer. writePacket frames each packet
 * as a type byte, a two-byte length and the payload, XOR-encrypted with key when encrypted is set.
 * disconnect clears the key and its cursors, then closes the socket and streams. Static accessors
 * let package code reach the private socket, output, writer, write and disconnect.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.SocketConnection;

public final class NetworkConnection implements PacketListener {
   private static NetworkConnection instance = new NetworkConnection();
   private DataOutputStream output;
   public DataInputStream input;
   public Callback callback;
   public SocketConnection socket;
   public boolean connected;
   public boolean ready;
   private final PacketWriter writer = new PacketWriter(this);
   public Thread readerThread;
   public Thread writerThread;
   public int bytesSent;
   public int sequence;
   public boolean encrypted;
   public byte[] key = null;
   /**
    * keyIndex and keyOffset are separate cursors into key: encryptByteOf advances keyIndex and
    * encryptByte advances keyOffset. Both return to 0 on disconnect.
    */
   private byte keyIndex;
   private byte keyOffset;
   long lastActivity;
   public String serverName = "";
   public static boolean debug = false;

   public static NetworkConnection getInstance() {
      return instance;
   }

   public final void connect(String host, int port) {
      this.serverName = host + ":" + port;
      // Encryption starts off for every new connection.
      this.encrypted = false;
      this.writer.host = host;
      this.writer.port = port;
      // A new thread is started on each call, while the same writer object and its queue are
      // reused.
      this.writerThread = new Thread(this.writer);
      this.writerThread.start();
   }

   public final boolean isConnected() {
      return connected;
   }

   public final void handlePacket(Packet packet) {
      this.writer.queue.addElement(packet);
   }

   /**
    * Synchronized so that writes from different threads cannot interleave their bytes or their
    * steps through keyOffset.
    */
   private synchronized void writePacket(Packet packet) {
      byte[] data = packet.outBuffer.toByteArray();

      try {
         byte encoded;
         if(this.encrypted) {
            // When encrypted, the type byte uses the next key byte first, so the key stream
            // continues across packets.
            encoded = this.encryptByte(packet.type);
            this.output.writeByte(encoded);
         } else {
            this.output.writeByte(packet.type);
         }

         if(data != null) {
            int length = data.length;
            byte encodedByte;
            if(this.encrypted) {
               // The length goes high byte first. Encrypted, each byte uses a key byte; plain,
               // writeShort sends the same two bytes. Example: 300 is sent as 0x01 then 0x2C.
               encodedByte = this.encryptByte((byte)(length >> 8));
               this.output.writeByte(encodedByte);
               encodedByte = this.encryptByte((byte)length);
               this.output.writeByte(encodedByte);
            } else {
               this.output.writeShort((short)length);
            }

            // Payload bytes are replaced in data by their encrypted values, continuing the key
            // stream after the length.
            for(int index = 0; index < data.length; index++) {
               encodedByte = data[index];
               if(this.encrypted) {
                  data[index] = this.encryptByte(encodedByte);
               }
            }

            this.output.write(data);
            // bytesSent grows by 5 per packet plus the payload length.
            this.bytesSent += 5 + data.length;
         } else {
            // With no data, a zero length is written unencrypted even when encryption is on, and
            // no key byte is used.
            this.output.writeShort(0);
            this.bytesSent += 5;
         }

         this.output.flush();
      } catch (IOException e) {
         // Any write failure tears down the whole connection.
         this.disconnect();
      }
   }

   // XORs with the next key byte, wrapping around at the end of the key
   private byte encryptByte(byte value) {
      byte result = (byte)(this.key[this.keyOffset++] & 255 ^ value & 255);
      if(this.keyOffset >= this.key.length) {
         // The modulo brings the cursor back to 0 once it reaches the key length.
         this.keyOffset = (byte)(this.keyOffset % this.key.length);
      }

      return result;
   }

   public final void disconnect() {
      this.key = null;
      this.keyIndex = 0;
      this.keyOffset = 0;

      try {
         this.connected = false;
         this.ready = false;
         // If a close throws, the field being closed and every later field keep their old values;
         // the exception is only printed.
         if(this.socket != null) {
            this.socket.close();
            this.socket = null;
         }

         if(this.output != null) {
            this.output.close();
            this.output = null;
         }

         if(this.input != null) {
            this.input.close();
            this.input = null;
         }

         this.writerThread = null;
         System.gc();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   static SocketConnection getSocket(NetworkConnection connection) {
      return connection.socket;
   }

   static void setSocket(NetworkConnection connection, SocketConnection socket) {
      connection.socket = socket;
   }

   static void setOutput(NetworkConnection connection, DataOutputStream output) {
      connection.output = output;
   }

   static PacketWriter getWriter(NetworkConnection connection) {
      return connection.writer;
   }

   static void writeTo(NetworkConnection connection, Packet packet) {
      connection.writePacket(packet);
   }

   static void disconnectFor(NetworkConnection connection) {
      connection.disconnect();
   }

   static byte encryptByteOf(NetworkConnection connection, byte value) {
      // Same XOR as encryptByte, but on the keyIndex cursor, so this stream advances on its own.
      byte result = (byte)(connection.key[connection.keyIndex++] & 255 ^ value & 255);
      if(connection.keyIndex >= connection.key.length) {
         connection.keyIndex = (byte)(connection.keyIndex % connection.key.length);
      }

      return result;
   }

   // Each value minus the array length, read as octal digits, gives one character
   public static String buildStringFromInts(int[] values) {
      String result = "";

      for(int index = 0; index < values.length; ++index) {
         // A value whose difference contains the digit 8 or 9 makes parseInt throw. Example:
         // values {103} give 102, which read as octal is 66, the character 'B'.
         int code = Integer.parseInt(Integer.toString(values[index] - values.length), 8);
         result = new StringBuffer().append(result).append((char)code).toString();
      }

      return result;
   }
}
