package unnamed;

import javax.microedition.lcdui.game.Sprite;

public class Transform {
   public static int MIRROR_H = Sprite.TRANS_MIRROR;
}
