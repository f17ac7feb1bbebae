/*
 * Adds nothing to Unit; the constructor passes index and type straight through.
 */
package unnamed;

/** A unit of kind 4. */
public class Siege extends Unit {

   public Siege(int index, byte type) {
      super(index, type);
   }
}
