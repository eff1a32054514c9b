/* Stand-in for the AndEngine game engine, which no registry serves: see the README. */
package org.andengine.opengl.font;

import android.graphics.Typeface;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.util.color.Color;

/**
 * A font whose glyphs have an outline of another colour.
 */
public class StrokeFont extends Font {
	public StrokeFont(FontManager pFontManager, BitmapTextureAtlas pTexture, Typeface pTypeface, float pSize,
			boolean pAntiAlias, int pColor, float pStrokeWidth, int pStrokeColor) {
		super(pFontManager, pTexture, pTypeface, pSize, pAntiAlias, Color.fromARGB(pColor));
	}
}
