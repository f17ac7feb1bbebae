/*
 * Holds the server's message id so that a later confirmation can answer it.
 */
package unnamed;

/** A message from the server that wants a reply. */
public class Reply {
   public int messageId;
}
