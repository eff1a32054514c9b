/* Stand-in for the AndEngine game engine, which no registry serves: see the README. */
package org.andengine.opengl.font;

import android.graphics.Typeface;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.util.color.Color;

/**
 * A typeface at a size in one colour; the stand-in keeps only the size. Texts measure themselves by it: the placeholder fonts are
 * monospaced, each character 0.6 of the size wide, each line 1.2 of the size high.
 */
public class Font {
	private static final float ADVANCE = 0.6f;
	private static final float LINE_SPACING = 1.2f;

	private final BitmapTextureAtlas mTexture;
	private final float mSize;

	public Font(FontManager pFontManager, BitmapTextureAtlas pTexture, Typeface pTypeface, float pSize,
			boolean pAntiAlias, Color pColor) {
		mTexture = pTexture;
		mSize = pSize;
	}

	public void load() {
		mTexture.load();
	}

	/** Nothing to free: the stand-in keeps no glyph textures. */
	public void unload() {
	}

	public float getTextWidth(String pText) {
		return pText.length() * mSize * ADVANCE;
	}

	public float getLineHeight() {
		return mSize * LINE_SPACING;
	}
}
