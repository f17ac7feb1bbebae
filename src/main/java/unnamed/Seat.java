/*
 * Holds one byte per table seat; RoomController.paint shows it when no player sits there.
 */
package unnamed;

/** A seat of the card table: the position byte the server sent for it, -1 when empty. */
public class Seat {
   public byte position;

   public Seat(byte position) {
      this.position = position;
   }
}
