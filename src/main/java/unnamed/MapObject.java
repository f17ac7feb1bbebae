package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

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
      this.width = (short)width;
   }

   public void paint(Graphics graphics) {
      if(type >= 0 || posX * scale + width / 2 >= Camera.getInstance().minX && posX * scale - width / 2 <= Camera.getInstance().minX + Popup.width) {
         int x = posX * scale;
         int y = posY * scale;
         switch(type) {
         case -10:
         case -3:
            graphics.drawImage(GameWorld.castleImage, x, y, 40);
            break;
         case -9:
            if(Popup.icon != null) {
               graphics.drawImage(AppState.iconImage, x, y, 3);
               Sprites.draw(graphics, 900, x, y + Popup.icon.y - 10, 33);
            }
            break;
         case -8:
            drawItemsAt(graphics, x, y, GameWorld.placements);
            break;
         case -7:
            drawItemsAt(graphics, x, y, GameWorld.obstacles);
            break;
         case -6:
            GameWorld.towerSprites.drawFrame(0, x, y, 0, 0 | 2 | 1, graphics);
            if(Cavalry.count != -1) {
               GameWorld.towerSprites.drawFrame(1, x, y, 0, 0 | 2 | 1, graphics);
            }
            break;
         case -5:
            GameWorld.wallSprites.drawFrame(0, x, y, 0, 0 | 2 | 1, graphics);
            if(Archer.count != -1) {
               GameWorld.wallSprites.drawFrame(2, x, y, 0, 0 | 2 | 1, graphics);
            }
            break;
         default:
            break;
         case -2:
            if(GameWorld.flagIndex != -1) {
               GameWorld.flagSprites.drawFrame(GameWorld.flagFrame, x, y, GameMidlet.instance.mode == Entity.ROLE?2:0, 0 | 2 | 1, graphics);
            }
            break;
         case 0:
            Sprites.draw(graphics, 243, x, y, 33);
         }
      }

   }

   private static void drawItemsAt(Graphics graphics, int x, int y, Vector placements) {
      for(int index = 0; index < placements.size(); index++) {
         Placement placement = (Placement)placements.elementAt(index);
         if(placement.x * scale == x && placement.y * scale == y) {
            ItemInfo item;
            if((item = DataCache.itemInfo(placement.itemId)).iconId != -1) {
               Sprites.draw(graphics, item.iconId, x, y, 0 | 2 | 1);
            }

            for(int unitIndex = 0; unitIndex < GameWorld.units.size(); unitIndex++) {
               Unit unit;
               if((unit = (Unit)GameWorld.units.elementAt(unitIndex)).itemId == placement.itemId && unit.count > 0) {
                  Sprites.draw(graphics, item.overlayId, x, y, 0 | 2 | 1);
                  return;
               }
            }
         }
      }

   }
}
