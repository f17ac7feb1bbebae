/*
 * A single static scale factor that starts at 1.
 */
package unnamed;

public class Config {
   public static int scale = 1;
}
