/*
 * Two shared static fields that other code sets to show or hide the loading box and its text.
 */
package unnamed;

/** The loading box, shown until hideLoading. */
public class Loading {
   public static boolean visible;
   public static String text = "";
}
