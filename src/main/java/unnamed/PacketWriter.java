/*
 * Runs the connection's output side on its own thread. run connects to host and port, hands the
 * socket and both streams to the shared NetworkConnection, and starts a PacketReader thread on
 * that same connection. It then drains queue front to back until connected goes false. host and
 * port must be set before the thread starts, and an I/O failure at any step disconnects the
 * connection.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

/**
 * The writer thread: opens the socket, starts the reader, then writes the queued packets in order
 * once the server's key has arrived.
 */
public class PacketWriter implements Runnable {
   public Vector queue = new Vector();
   private final NetworkConnection connection;
   String host;
   int port;

   public PacketWriter(NetworkConnection connection) {
      this.connection = connection;
   }

   public void run() {
      try {
         SocketConnection socket = (SocketConnection) Connector.open("socket://" + host + ":" + port);
         NetworkConnection.setSocket(connection, socket);
         NetworkConnection.setOutput(connection, socket.openDataOutputStream());
         connection.input = socket.openDataInputStream();
         connection.connected = true;
         connection.readerThread = new Thread(new PacketReader(connection));
         connection.readerThread.start();
         // While nothing can be sent, the loop polls every 20 ms. It ends only when something else
         // clears connected.
         while (connection.connected) {
            if (connection.ready && queue.size() > 0) {
               Packet packet = (Packet) queue.elementAt(0);
               queue.removeElementAt(0);
               NetworkConnection.writeTo(connection, packet);
            } else {
               Thread.sleep(20);
            }
         }
      } catch (IOException e) {
         // An InterruptedException from the sleep ends the thread without disconnecting.
         NetworkConnection.disconnectFor(connection);
      } catch (InterruptedException e) {
      }
   }
}
