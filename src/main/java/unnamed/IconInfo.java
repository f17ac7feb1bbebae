/*
 * A plain holder for one sprite id, set when built.
 */
package unnamed;

/** The sprite an icon menu item draws. */
public class IconInfo {
   public int spriteId;

   public IconInfo(int spriteId) {
      this.spriteId = spriteId;
   }
}
