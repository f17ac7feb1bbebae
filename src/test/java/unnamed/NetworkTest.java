/*
 * Runs one real socket session. A scripted server process is started and the client connects to
 * it. A quick-play request is queued before the server's key arrives. The server's replies must
 * then switch modules and fill the player registry and friend list, and stopping the server must
 * drop the connection. await polls a condition every 20 ms and fails once its deadline passes.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NetworkTest {

   private static void await(String what, long millis, Condition condition) throws InterruptedException {
      long end = System.currentTimeMillis() + millis;
      while (!condition.holds()) {
         assertTrue(what, System.currentTimeMillis() < end);
         Thread.sleep(20);
      }
   }

   interface Condition {
      boolean holds();
   }

   @Test(timeout = 60000)
   public void sessionWithTheStandInServerIsKeyedRoutedAndEnds() throws Exception {
      TestSupport.start();
      int port = TestSupport.freePort();
      String player = TestSupport.bytes().i(77).utf("Lan").b(0).s(40).s(60).b(3).b(30).s(90).s(5).hex();
      String friends = TestSupport.bytes().b(1).i(5).utf("Minh").hex();
      // The script sends the four key bytes and waits for -11. It then sends -42 00, a packet-51
      // player record, -42 04 and a packet-76 friend list, in that order.
      Process server = TestSupport.server(port, "key 3c a5 0f 71\nexpect -11\nsend -42 00\nsend 51 " + player
            + "\nsend -42 04\nsend 76 " + friends + "\n");
      final NetworkConnection connection = NetworkConnection.getInstance();
      connection.connect("localhost", port);
      // queued before the key arrives, written after it, XORed
      RoomService.getInstance().quickPlay();
      // The server prints each received type after "<- ". Seeing -11 shows that a request queued
      // before the key was still written once the key came.
      assertEquals("<- -11 ", TestSupport.awaitLine("<- "));
      await("friend list after the module switch", 5000, new Condition() {
         public boolean holds() {
            return PlayerRegistry.players != null && PlayerRegistry.players.size() == 1;
         }
      });
      assertEquals("Minh", ((Player2) PlayerRegistry.players.elementAt(0)).name);
      assertNotNull("player record went to module 0", AppState.getPlayer(77));
      assertEquals(70, AppState.getPlayer(77).defense);
      assertSame(PacketHandler4.instance, SocialHandler.getInstance().listener);
      assertTrue(connection.connected);

      server.destroy();
      await("disconnect when the server stops", 5000, new Condition() {
         public boolean holds() {
            return !connection.connected;
         }
      });
      assertFalse(connection.ready);
      // The session left module 4's handler as listener, so the dispatcher is registered again for
      // later tests.
      PacketDispatcher.register();
   }
}
