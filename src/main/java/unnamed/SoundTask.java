/*
 * Looks up the sound filed under the decimal text of the byte id and plays its bytes. An id with
 * no entry plays nothing, because only a non-negative index is used.
 */
package unnamed;

/** Plays the sound registered under the id, if there is one. */
final class SoundTask implements Selectable {
   private final SoundPlayer player;
   private final byte id;

   SoundTask(SoundPlayer player, byte id) {
      this.player = player;
      this.id = id;
   }

   public void execute() {
      int index = player.indexOf(String.valueOf(id));
      if (index >= 0) {
         player.play((byte[]) SoundPlayer.getSounds(player).elementAt(index));
      }
   }
}
