/*
 * Plays MIDI clips from byte arrays through one Player at a time; starting a clip first stops and
 * closes the previous one. The state field steers showOptions: 0 ignores requests, 1 plays at
 * once, and anything else asks via a menu unless Pages.skipPrompt is set. The stored volume is
 * scaled by 20 into VolumeControl levels. addSound records clips under string ids.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.util.Vector;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class SoundPlayer {
  private int volume;
  private Player player;
  public static SoundPlayer instance = new SoundPlayer();
  private Vector sounds;
  private Vector soundIds;
  int state = -1;

  /**
   * The SoundTask built here does the playing. The menu entries only wrap it in play, loop, skip
   * actions or a stop action.
   */
  public final void showOptions(String title, byte id) {
    if (this.state == 0) {
      return;
    }
    Selectable playWrapper = new SoundTask(this, id);
    if (this.state == 1) {
      playWrapper.execute();
      return;
    }
    Vector items = new Vector();
    if (Pages.skipPrompt) {
      // With skipPrompt, the settings volume divided by 10 (35 gives 3) is applied before playing.
      Settings.getInstance().applyVolume(Settings.getInstance().volume / 10);
      playWrapper.execute();
      return;
    }
    items.addElement(new MenuItem(Labels.soundOptions[1], new PlayAction(
            playWrapper)));
    items.addElement(new MenuItem(Labels.soundOptions[2], new LoopAction(
            playWrapper)));
    items.addElement(new MenuItem(Labels.stopSound, new StopAction(this)));
    items.addElement(new MenuItem(Labels.soundOptions[0], new SkipAction(
            playWrapper)));
    Popup.showMenu(title, items);
  }

  /**
   * Ids are stored as String.valueOf of a byte, so byte 5 matches "5". The list is created empty
   * on first use, so the first lookup returns -1.
   */
  public final int indexOf(String id) {
    if (soundIds == null) {
      soundIds = new Vector();
    }
    for (int i = 0; i < soundIds.size(); i++) {
      if (((String) soundIds.elementAt(i)).equals(id)) {
        return i;
      }
    }
    return -1;
  }

  /**
   * Each clip is stored with its id and played straight away through the shared instance.
   */
  public final void addSound(byte[] data, byte id) {
    if (sounds == null) {
      sounds = new Vector();
      soundIds = new Vector();
    }
    try {
      soundIds.addElement(String.valueOf(id));
      sounds.addElement(data);
      instance.play(data);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public final void stop() {
    if (this.player != null) {
      // Only a started player is stopped, but it is closed in any state.
      if (this.player.getState() == Player.STARTED) {
        try {
          this.player.stop();
        } catch (MediaException e) {
          e.printStackTrace();
        }
      }
      this.player.close();
    }
  }

  /**
   * Any current clip is stopped first. Loop count 1 plays the clip once. When volume is 0 or less,
   * the player is created but not started. Level is volume*20, so 5 gives 100, the top of the
   * VolumeControl range.
   */
  public final void play(byte[] data) {
    stop();
    try {
      ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
              data);
      this.player = Manager
              .createPlayer(byteArrayInputStream, "audio/midi");
      this.player.setLoopCount(1);
      byteArrayInputStream.close();
      if (this.volume <= 0) {
        return;
      }
      player.start();
      ((VolumeControl) this.player
              .getControl("VolumeControl")).setLevel(this.volume * 20);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * A positive volume starts or resumes the live player and sets its level. Zero or less stops it.
   */
  public final void setVolume(int volume) {
    // The volume is stored even when no live player exists and applies to the next play.
    if ((this.player != null) && (this.player.getState() != Player.CLOSED)) {
      try {
        if (volume > 0) {
          this.player.start();
          ((VolumeControl) this.player
                  .getControl("VolumeControl")).setLevel(volume * 20);
        } else {
          this.player.stop();
        }
      } catch (MediaException e) {
        e.printStackTrace();
      }
    }
    this.volume = volume;
  }

  /**
   * Returns null until the first addSound.
   */
  static Vector getSounds(SoundPlayer soundPlayer) {
    return soundPlayer.sounds;
  }
}
