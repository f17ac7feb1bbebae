/*
 * A Selectable whose execute stops playback on the player it was given.
 */
package unnamed;

/** Stops the sound that plays. */
final class StopAction implements Selectable {
   private final SoundPlayer player;

   StopAction(SoundPlayer player) {
      this.player = player;
   }

   public void execute() {
      player.stop();
   }
}
