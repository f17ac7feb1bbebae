/*
 * A mutable holder whose text starts out empty.
 */
package unnamed;

/** What the user typed in the last text entry. */
public class TextInput {
   public String text = "";
}
