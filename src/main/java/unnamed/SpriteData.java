package unnamed;

/**
 * Bare holder of three public arrays, with no behaviour; its users fill and read them.
 */
public final class SpriteData {
	public byte[] pixels;
	public short[] palette;
	public short[] indices;
}
