/*
 * Works through Popup.currentScreen, so it needs a current screen and Account's rechargeItem.
 */
package unnamed;

/** Runs the account's recharge item. */
final class NoTokenAction implements Selectable {
   public void execute() {
      Account.getInstance().rechargeItem.activate();
   }
}
