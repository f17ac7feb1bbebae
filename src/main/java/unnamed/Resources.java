/*
 * A plain resource record plus a countdown; startTime is in milliseconds, as returned by
 * currentTimeMillis.
 */
package unnamed;

/** The city's resource store, with a timer of remainingTime seconds from startTime. */
public class Resources {
   public short level;
   public short amount;
   public short capacity;
   public short bonus;
   public int remainingTime;
   public long startTime;

   /** Seconds still to run, never below 0. */
   public int secondsLeft() {
      // Example: with remainingTime 60 and 75,500 ms elapsed, 60 - 75 = -15, so the method returns
      // 0.
      int left = remainingTime - (int) ((System.currentTimeMillis() - startTime) / 1000);
      return left < 0 ? 0 : left;
   }
}
