/*
 * A single shared offset that ScrollGrid writes and resets on each configure.
 */
package unnamed;

/** The vertical scroll of the pointer grid's content. */
public class Scroller {
   public static int scrollY;
}
