/*
 * Map object that draws itself by type code at its position multiplied by scale. Negative types
 * select fixed scenery: the castle image, a popup icon, items placed on that tile, tower and wall
 * sprites, and a flag. Type 0 draws sprite 243. Negative types are skipped when their horizontal
 * span, width centred on x, lies outside the camera's visible range. drawItemsAt finds the
 * placements on the same tile, draws each item's icon, and adds an overlay when a unit of that
 * item is present.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import main.GameMidlet;

public class MapObject extends GameObject {
   public int type;
   public short width;

   public MapObject() {
      flags = 1;
   }

   public MapObject(int type, int posX, int posY, int width) {
      flags = 1;
      this.type = type;
      this.posX = posX;
      this.posY = posY;
      // Narrowed to a short, so widths above 32767 wrap.
      this.width = (short)width;
   }

   public void paint(Graphics graphics) {
      // Non-negative types always paint. A negative type paints only when x - width/2 to x +
      // width/2 overlaps minX to minX + screenWidth. Example: posX 10, scale 2, width 40 gives the
      // span 0 to 40, drawn when minX is at most 40.
      if(type >= 0 || posX * scale + width / 2 >= Camera.getInstance().minX && posX * scale - width / 2 <= Camera.getInstance().minX + Popup.screenWidth) {
         int x = posX * scale;
         int y = posY * scale;
         switch(type) {
         case -10:
         case -3:
            graphics.drawImage(GameWorld.castleImage, x, y, Graphics.BOTTOM | Graphics.RIGHT);
            break;
         case -9:
            if(Popup.icon != null) {
               // Drawn only while Popup.icon exists; sprite 900 sits ten pixels above the icon's y
               // offset.
               graphics.drawImage(AppState.iconImage, x, y, Graphics.HCENTER | Graphics.VCENTER);
               Sprites.draw(graphics, 900, x, y + Popup.icon.y - 10, Graphics.BOTTOM | Graphics.HCENTER);
            }
            break;
         case -8:
            drawItemsAt(graphics, x, y, GameWorld.placements);
            break;
         case -7:
            drawItemsAt(graphics, x, y, GameWorld.obstacles);
            break;
         case -6:
            GameWorld.towerSprites.drawFrame(0, x, y, 0, Graphics.HCENTER | Graphics.VCENTER, graphics);
            // The extra tower frame is added unless Cavalry.count is -1; the wall case below does
            // the same with Archer.count.
            if(Cavalry.count != -1) {
               GameWorld.towerSprites.drawFrame(1, x, y, 0, Graphics.HCENTER | Graphics.VCENTER, graphics);
            }
            break;
         case -5:
            GameWorld.wallSprites.drawFrame(0, x, y, 0, Graphics.HCENTER | Graphics.VCENTER, graphics);
            if(Archer.count != -1) {
               GameWorld.wallSprites.drawFrame(2, x, y, 0, Graphics.HCENTER | Graphics.VCENTER, graphics);
            }
            break;
         default:
            break;
         case -2:
            if(GameWorld.flagIndex != -1) {
               // Mirrored when the game mode equals Entity.ROLE.
               GameWorld.flagSprites.drawFrame(GameWorld.flagFrame, x, y, GameMidlet.instance.mode == Entity.ROLE?Sprite.TRANS_MIRROR:0, Graphics.HCENTER | Graphics.VCENTER, graphics);
            }
            break;
         case 0:
            Sprites.draw(graphics, 243, x, y, Graphics.BOTTOM | Graphics.HCENTER);
         }
      }

   }

   /**
    * Draws every placement whose scaled coordinates equal the given pixel. For the first placement
    * that has a unit with the same item id and a positive count, it draws the overlay and returns
    * at once, skipping any later placements.
    */
   private static void drawItemsAt(Graphics graphics, int x, int y, Vector placements) {
      for(int index = 0; index < placements.size(); index++) {
         Placement placement = (Placement)placements.elementAt(index);
         if(placement.x * scale == x && placement.y * scale == y) {
            ItemInfo item;
            // An iconId of -1 skips only the icon; the overlay check still runs.
            if((item = DataCache.itemInfo(placement.itemId)).iconId != -1) {
               Sprites.draw(graphics, item.iconId, x, y, Graphics.HCENTER | Graphics.VCENTER);
            }

            for(int unitIndex = 0; unitIndex < GameWorld.units.size(); unitIndex++) {
               Unit unit;
               if((unit = (Unit)GameWorld.units.elementAt(unitIndex)).itemId == placement.itemId && unit.count > 0) {
                  Sprites.draw(graphics, item.overlayId, x, y, Graphics.HCENTER | Graphics.VCENTER);
                  return;
               }
            }
         }
      }

   }
}
