/*
 * Plain player record shared by several game modes. Packet readers fill its public fields
 * directly, and there are setters for name, health, stock and sector. The constructor fixes the
 * entity type to 2. health starts at 100 and name at the empty string, so a fresh player can be
 * drawn before any data arrives.
 */
package unnamed;

import java.util.Vector;

/**
 * A player: a table player of the board and card games, a world player record, a friend, or
 * the local avatar with its stock. Players are entities of type 2.
 */
public class Player2 extends Entity {
   public int id;
   public String name = "";
   public int seat;
   public byte team;
   public short armor;
   public int x;
   public int y;
   public int baseX;
   public int baseY;
   public short offsetX;
   public short offsetY;
   public int homeX;
   public int homeY;
   public int screenX;
   public int screenY;
   public boolean ready;
   public int energy;
   public int combo;
   public int color;
   public int state;
   public short speed;
   public Bubble message;
   public byte level;
   public byte defense;
   public short hp;
   public short cost;
   /**
    * Three counters, indexed 0 to 2; setStock writes only index 2.
    */
   public int[] stock = new int[3];
   public int sector;
   public byte rank;
   public Vector items = new Vector();
   private int health = 100;

   public Player2() {
      type = 2;
   }

   public void setHealth(int health) {
      this.health = health;
   }

   public int getHealth() {
      return health;
   }

   public void setName(String name) {
      this.name = name;
   }

   public void addItem(Item item) {
      items.addElement(item);
   }

   /** The stock of the second currency, stock[2]. */
   public void setStock(int amount) {
      stock[2] = amount;
   }

   public void setSector(int sector) {
      this.sector = sector;
   }
}
