/*
 * Sprite built from layers, each an index into TileBank with its own x and y offset. draw renders
 * one layer. kind -1 draws nothing. kind 2000 and above uses a cached image, drawn only when its
 * slot is not -1. Other kinds draw an atlas tile. Offsets are multiplied by scale.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class TileSprite extends BaseSprite {
  public byte frame;
  public byte flag;
  public short[] tileIndices;
  public byte[] offsetX;
  public byte[] offsetY;

  public final void draw(Graphics g, int layer, int x, int y, int mode) {
    if (this.kind != -1) {
      if (this.kind >= 2000) {
        CachedData cached;
        if ((cached = TileBank.getCached(this.tileIndices[layer]))
                .slot != -1) {
          g.drawRegion(
                  cached.image, 0, 0, cached.width, cached.height, mode,
                  (x + (this.offsetX[layer] * BaseScreen.scale))
                          - (mode == Sprite.TRANS_MIRROR ? ((this.offsetX[layer] * BaseScreen.scale) << 1)
                                  + cached.width
                                  : 0),
                  y + (this.offsetY[layer] * BaseScreen.scale), 0);
          return;
        }

      } else {
        Tile tile;
        // The atlas path scales the tile width by scale in the mirror shift, while the cached path
        // uses the image width unscaled.
        TileBank.drawTile(
                g, (tile = TileBank.tiles[this.tileIndices[layer]]).srcX,
                tile.srcY, tile.srcHeight, tile.srcWidth, tile.imageIndex,
                (x + (this.offsetX[layer] * BaseScreen.scale))
                        - (mode == Sprite.TRANS_MIRROR ? ((this.offsetX[layer] * BaseScreen.scale) << 1)
                                + (tile.srcWidth * BaseScreen.scale)
                                : 0),
                y + (this.offsetY[layer] * BaseScreen.scale), mode);
        return;
      }
    }
  }
}
