/*
 * A mutable holder of a point and the anchor a label is drawn with.
 */
package unnamed;

/** Where a label is drawn, with a TextRenderer anchor. */
public class LabelPos {
   public int x;
   public int y;
   public int anchor;
}
