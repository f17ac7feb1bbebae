/*
 * A mutable record of the y coordinate where a touch strip begins.
 */
package unnamed;

/** A touch strip of the screen; top is where it starts. */
public class TouchArea {
   public int top;
}
