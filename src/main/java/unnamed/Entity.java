/*
 * Adds a type to GameObject; ROLE is a shared static byte that starts at 1.
 */
package unnamed;

/** A thing of the world with a type; flags 9 marks a player in view. */
public class Entity extends GameObject {
   public static byte ROLE = 1;
   public int type;
}
