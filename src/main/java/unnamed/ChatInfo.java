/*
 * A plain record of a kind, a name and a rectangle; GameState.chat holds one.
 */
package unnamed;

/** A named area of the world screen, from left/top to right/bottom. */
public class ChatInfo {
   public byte kind;
   public String name;
   public int left;
   public int top;
   public int right;
   public int bottom;
}
