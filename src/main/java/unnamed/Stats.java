/*
 * Keeps one Short per Integer id. Storing again under the same id replaces the earlier value.
 */
package unnamed;

import java.util.Hashtable;

/** The last result value of each unit, by unit id. */
public class Stats {
   public static Hashtable fields = new Hashtable();

   public static void setField(int id, short value) {
      fields.put(new Integer(id), new Short(value));
   }
}
