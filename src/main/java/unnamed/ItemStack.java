/*
 * Pairs an item type with a count. find scans a Vector of stacks in order and returns the first
 * with that type, or null when none matches, as with an empty Vector.
 */
package unnamed;

import java.util.Vector;

/** A number of items of one type. */
public class ItemStack {
   public short type;
   public short count;

   public static ItemStack find(Vector stacks, short type) {
      for (int i = 0; i < stacks.size(); i++) {
         ItemStack stack = (ItemStack) stacks.elementAt(i);
         if (stack.type == type) {
            return stack;
         }
      }
      return null;
   }
}
