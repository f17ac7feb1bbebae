/*
 * Static flags shared across the app, plus a lazily created instance holding the flag bytes and
 * the volume. applyVolume passes a level straight to the shared SoundPlayer without changing the
 * volume field.
 */
package unnamed;

/**
 * The user's settings: auto mode, the flags, and the sound volume from 0 to 50 in steps of 10.
 */
public class Settings {
   public static boolean enabled;
   public static boolean autoOn;
   public static int paintMode;
   private static Settings instance;
   public byte[] flags = new byte[8];
   public int volume = 50;

   public static Settings getInstance() {
      if (instance == null) {
         instance = new Settings();
      }
      return instance;
   }

   public void applyVolume(int level) {
      SoundPlayer.instance.setVolume(level);
   }
}
