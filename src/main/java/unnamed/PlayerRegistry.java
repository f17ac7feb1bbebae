/*
 * One static slot for the friend list, which SocialHandler replaces whole or updates.
 */
package unnamed;

import java.util.Vector;

/** The friend list as Player2 entries; null until it first arrives. */
public class PlayerRegistry {
   public static Vector players;
}
