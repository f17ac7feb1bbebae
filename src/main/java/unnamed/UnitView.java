/*
 * Mirrors a Player2's position. setPlayer copies its coordinates, reset builds a path of two
 * points at them, and update walks toward each point in turn, writing the position back into the
 * player's x/y and posX/posY. paint draws an animation frame, or a coloured block when there is no
 * sprite, with the name and any nonzero result.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A player's figure on the world screen. In state 1 it walks its points in order, one step per
 * tick after the delay; in state 0 it stands.
 */
public class UnitView {
   public Player2 player;
   public boolean remote;
   public short result;
   public boolean fromServer;
   public boolean fromServerFlag;
   public Point[] points = new Point[0];
   public int count;
   public int flagA;
   public int flagB;
   public int delay;
   private int state;
   private int target;
   private int x;
   private int y;
   private int tick;

   public void setPlayer(Player2 player) {
      this.player = player;
      // reset and update dereference player, so setPlayer has to be called before them.
      x = player.x;
      y = player.y;
   }

   public void setState(int state) {
      this.state = state;
   }

   /** A path of two points, both where the player stands. */
   public void reset() {
      points = new Point[] {new Point(player.x, player.y), new Point(player.x, player.y)};
      // count, not points.length, bounds the walk in update.
      count = points.length;
      target = 0;
   }

   public void clear() {
      points = new Point[0];
      count = 0;
      state = 0;
      result = 0;
   }

   void update() {
      tick++;
      // Movement happens only in state 1 while points remain. tick still advances, so the
      // animation keeps playing when the figure stands.
      if (state != 1 || target >= count) {
         return;
      }
      // The delay is spent one tick at a time before any step is taken.
      if (delay > 0) {
         delay--;
         return;
      }
      Point point = points[target];
      x = approach(x, point.x);
      y = approach(y, point.y);
      if (x == point.x && y == point.y) {
         // The view moves to the next point only once both coordinates have arrived.
         target++;
      }
      player.x = player.posX = x;
      player.y = player.posY = y;
   }

   /** Four pixels nearer, or there. */
   private static int approach(int from, int to) {
      // Example: from 10 toward 20 gives 14, then 18, then 20, because the last gap of 2 is within
      // 4.
      return Math.abs(to - from) <= 4 ? to : from + (to > from ? 4 : -4);
   }

   void paint(Graphics g, AnimSprite sprite, int offset) {
      if (player == null) {
         return;
      }
      int px = player.x - offset;
      int py = player.y;
      if (sprite != null) {
         // The frame changes every 4 ticks and cycles through all of the sprite's frames.
         sprite.draw(g, tick / 4 % sprite.frames.length, px, py, Graphics.HCENTER | Graphics.BOTTOM);
      } else {
         g.setColor(remote ? 0x6699FF : 0xFFCC33);
         g.fillRect(px - 4, py - 10, 8, 10);
      }
      g.setColor(0xFFFFFF);
      // The result is added to the name only when it is nonzero.
      Popup.smallFont.drawString(g, player.name + (result != 0 ? " " + result : ""), px, py, 2);
   }
}
