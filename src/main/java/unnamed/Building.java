/*
 * A plain mutable record; GameWorld.refresh sets col and row from the building's list position,
 * eight to a row, and paint draws it at that cell.
 */
package unnamed;

/** One building of the city; col and row place it on the city's tile grid. */
public class Building {
   public byte state;
   public short level;
   public int buildTime;
   public byte tier;
   public byte slot;
   public boolean active;
   public boolean wasActive;
   public boolean wasAlarmed;
   public int col;
   public int row;
   public byte count;
}
