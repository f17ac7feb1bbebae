/*
 * The single-method action run by menu items, confirmations and command wrappers.
 */
package unnamed;

public interface Selectable {
   void execute();
}
