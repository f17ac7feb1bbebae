/*
 * Holds what to show and an absolute expiry time, and alive compares the clock with that time, so
 * a bubble expires on time even when ticks run late.
 */
package unnamed;

import javax.microedition.lcdui.Image;

/**
 * A short-lived text or image: a speech bubble over a player, or a floating number, label or
 * icon of the hud. The duration counts loop ticks of 50 ms; -1 takes the default of 20.
 */
public class Bubble {
   public String text;
   public byte kind;
   public Image image;
   public int x;
   public int y;
   private final long until;

   public Bubble(int duration, String text, byte kind) {
      this.text = text;
      this.kind = kind;
      // Duration 10 lasts 10 × 50 = 500 ms and -1 lasts 20 × 50 = 1000 ms, while 0 is dead at
      // once; the 50L keeps the product a long.
      this.until = System.currentTimeMillis() + (duration < 0 ? 20 : duration) * 50L;
   }

   public boolean alive() {
      return System.currentTimeMillis() < until;
   }
}
