/*
 * A lazily created singleton holding two scroll values; GameWorld moves minX by one tile per left
 * or right key and subtracts it when drawing.
 */
package unnamed;

/** Horizontal scroll: offset of the world screen, minX of the city map. */
public class Camera {
   private static Camera instance;
   public int offset;
   public int minX;

   public static Camera getInstance() {
      if (instance == null) {
         instance = new Camera();
      }
      return instance;
   }
}
