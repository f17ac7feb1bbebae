/*
 * A plain pair of byte steps along x and y.
 */
package unnamed;

/** One piece's move on the board. */
public class Move {
   public byte dirX;
   public byte dirY;
}
