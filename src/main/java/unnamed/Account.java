/*
 * A lazily created singleton that is also the action of its own recharge menu item, so choosing
 * that item runs execute.
 */
package unnamed;

/**
 * The account's coins. Its recharge item sends the top-up request -20; the server decides what is
 * credited.
 */
public class Account implements Selectable {
   public static boolean hasCoins = true;
   private static Account instance;
   public MenuItem rechargeItem = new MenuItem(Labels.rechargeLabel, this);

   public static Account getInstance() {
      if (instance == null) {
         instance = new Account();
      }
      return instance;
   }

   public void execute() {
      // The packet carries only its type byte; nothing is written to its stream before it is
      // handed to the connection.
      NetworkConnection.getInstance().handlePacket(new Packet((byte) -20));
   }
}
