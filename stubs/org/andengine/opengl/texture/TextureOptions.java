/* Stand-in for the AndEngine game engine, which no registry serves: see the README. */
package org.andengine.opengl.texture;

/**
 * How a texture is filtered when it is drawn.
 */
public class TextureOptions {
	public static final TextureOptions DEFAULT = new TextureOptions();
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();

	private TextureOptions() {
	}
}
