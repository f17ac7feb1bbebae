/*
 * A single open flag that starts true when built.
 */
package unnamed;

/** A full-screen overlay such as the grid menu; Popup.clear drops it once it is closed. */
public class Overlay {
   public boolean open = true;
}
