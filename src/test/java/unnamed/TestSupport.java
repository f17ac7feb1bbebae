/*
 * Shared helpers for all the tests. start() launches the program once, in MicroEmulator's headless
 * host. Every call clears the popups and the request queue. feed() hands in packets the way the
 * reader does. Requests are taken straight from the writer's queue, and press/tap inject input and
 * wait for the game loop. Bytes builds payloads in wire order, and server() runs a scripted server
 * process whose output awaitLine() reads.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;

/**
 * Starts the program once per test run in MicroEmulator's headless host, as the README starts it,
 * with a server address where nothing listens: requests stay queued for the tests to read.
 */
final class TestSupport {
   /**
    * Guarded by the synchronized start(), so only the first caller launches the emulator.
    */
   private static boolean started;

   static synchronized void start() throws Exception {
      if (!started) {
         started = true;
         // The program reads the server address from this property. It points at a port that was
         // free a moment ago.
         System.setProperty("server", "localhost:" + freePort());
         org.microemu.app.Headless.main(new String[] {"--appclassloader", "system", "main.GameMidlet"});
         NetworkConnection connection = NetworkConnection.getInstance();
         // the start's attempt fails (nothing listens) and disconnect() clears the writer thread
         while (connection.writerThread != null) {
            Thread.sleep(20);
         }
      }
      // These run on every call, so each test begins with no popup and an empty request queue.
      Popup.dismiss();
      sent();
   }

   static int freePort() throws IOException {
      // Port 0 asks the system for any free port. The socket is closed again, so the number can be
      // handed on.
      ServerSocket socket = new ServerSocket(0);
      int port = socket.getLocalPort();
      socket.close();
      return port;
   }

   /** A packet from the server, handed in as the reader hands it. */
   static void feed(int type, Bytes payload) {
      SocialHandler.getInstance().handlePacket(new Packet((byte) type, payload.get()));
   }

   /** Takes the requests queued since the last call. */
   static Vector sent() {
      Vector queue = NetworkConnection.getWriter(NetworkConnection.getInstance()).queue;
      Vector taken = new Vector();
      // Copying and clearing happen under the queue's lock, so a request added meanwhile is either
      // taken or left for the next call, never lost.
      synchronized (queue) {
         for (int i = 0; i < queue.size(); i++) {
            taken.addElement(queue.elementAt(i));
         }
         queue.removeAllElements();
      }
      return taken;
   }

   /** The type and payload of a request, as "type:hex". */
   static String describe(Packet packet) {
      return packet.type + ":" + hex(packet.outBuffer.toByteArray());
   }

   /** The requests queued since the last call, described and joined with spaces. */
   static String requests() {
      Vector packets = sent();
      StringBuffer text = new StringBuffer();
      for (int i = 0; i < packets.size(); i++) {
         text.append(i > 0 ? " " : "").append(describe((Packet) packets.elementAt(i)));
      }
      return text.toString();
   }

   static String hex(byte[] bytes) {
      StringBuffer text = new StringBuffer();
      for (int i = 0; i < bytes.length; i++) {
         // OR-ing 0x100 keeps two digits: byte 3 gives "103", cut to "03", and byte -1 masks to
         // 255, giving "1ff", cut to "ff".
         text.append(Integer.toHexString(0x100 | bytes[i] & 255).substring(1));
      }
      return text.toString();
   }

   /** A key as the canvas gets it: 0-9 the keypad, 12 and 13 the soft keys; then ticks pass until the loop has read it. */
   static void press(int key) throws InterruptedException {
      // 12 maps to -6 and 13 to -7, the left and right soft keys. Other keys map to KEY_NUM0 plus
      // the digit.
      int code = key == 12 ? -6 : key == 13 ? -7 : Canvas.KEY_NUM0 + key;
      Popup.canvas.keyPressed(code);
      Popup.canvas.keyReleased(code);
      tick();
      while (Popup.pressed[key]) tick();
   }

   static void tap(int x, int y) throws InterruptedException {
      Popup.canvas.pointerPressed(x, y);
      Popup.canvas.pointerReleased(x, y);
      tick();
   }

   static void tick() throws InterruptedException {
      // A fixed 200 ms gives the loop time to handle input before the test checks the result.
      Thread.sleep(200);
   }

   /** Runs the stand-in server with the script lines; its output is read by the caller. */
   static Process server(int port, String script) throws Exception {
      File file = File.createTempFile("script", ".txt");
      file.deleteOnExit();
      FileWriter writer = new FileWriter(file);
      writer.write(script);
      writer.close();
      // Runs stubs/GameServer.java as a single-file Java program, given the port and the script
      // file path.
      ProcessBuilder builder = new ProcessBuilder(new String[] {"java", "stubs/GameServer.java", String.valueOf(port), file.getPath()});
      builder.redirectErrorStream(true);
      Process process = builder.start();
      BufferedReader output = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
      // The first output line must start with "listening" before the client is allowed to connect.
      if (!output.readLine().startsWith("listening")) {
         throw new IllegalStateException("server did not start");
      }
      // Kept so that awaitLine reads the most recently started server.
      servers.addElement(output);
      return process;
   }

   static final Vector servers = new Vector();

   /** Reads the last server's output until a line starts with the prefix, and returns it. */
   static String awaitLine(String prefix) throws IOException {
      BufferedReader output = (BufferedReader) servers.lastElement();
      String line;
      // Skips non-matching lines and returns null once the output ends.
      while ((line = output.readLine()) != null) {
         if (line.startsWith(prefix)) {
            return line;
         }
      }
      return null;
   }

   /** Payload bytes in wire order. */
   static final class Bytes {
      /**
       * DataOutputStream writes big-endian numbers. writeUTF adds a two-byte length before
       * modified UTF-8 bytes.
       */
      private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
      private final DataOutputStream out = new DataOutputStream(buffer);

      Bytes b(int value) throws IOException {
         out.writeByte(value);
         return this;
      }

      Bytes s(int value) throws IOException {
         out.writeShort(value);
         return this;
      }

      Bytes i(int value) throws IOException {
         out.writeInt(value);
         return this;
      }

      Bytes z(boolean value) throws IOException {
         out.writeBoolean(value);
         return this;
      }

      Bytes utf(String value) throws IOException {
         out.writeUTF(value);
         return this;
      }

      byte[] get() {
         return buffer.toByteArray();
      }

      String hex() {
         return TestSupport.hex(get());
      }
   }

   static Bytes bytes() {
      return new Bytes();
   }
}
