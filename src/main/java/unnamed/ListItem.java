/*
 * Holds one result row. toString writes the player's name, first/second, the amount and the
 * defense in parentheses. For a player named A with values 2, 5, 300 and 12 it gives "A 2/5 300
 * (12)".
 */
package unnamed;

/** One row of a result dialog: the player and the values the server sent for it. */
public class ListItem {
   public Player2 player;
   public byte first;
   public byte second;
   public int amount;
   public short defense;

   public ListItem(Player2 player, byte first, byte second, int amount, short defense) {
      this.player = player;
      this.first = first;
      this.second = second;
      this.amount = amount;
      this.defense = defense;
   }

   public String toString() {
      // player must be non-null for toString to work.
      return player.name + " " + first + "/" + second + " " + amount + " (" + defense + ")";
   }
}
