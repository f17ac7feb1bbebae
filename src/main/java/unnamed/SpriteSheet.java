package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Bare public holder grouping an image, frames, parts, raw bytes and a count.
 */
public final class SpriteSheet {
	public Image image;
	public Frame[] frames;
	public SpriteData[] parts;
	public byte[] data;
	public short count;
}
