/*
 * Abstract base for drawable objects, holding a position, a scale copied from Config when the
 * class loads, a mode, a vertical offset and a flags byte, with empty update and paint hooks for
 * subclasses.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class GameObject {
    public int posX;
    
    public int posY;
    
    public static int scale = Config.scale;
    
    public byte mode = 0;
    
    public short yOffset = 0;
    
    public void update() {
    }
    
    public void paint(Graphics g) {
    }

    public byte flags;
}
