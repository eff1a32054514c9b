/* Stand-in for the AndEngine game engine, which no registry serves: see the README. */
package org.andengine.opengl.font;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.util.color.Color;

/**
 * Makes fonts from a typeface or from a font file among the assets; a missing file throws.
 */
public class FontFactory {
	public static Font create(FontManager pFontManager, TextureManager pTextureManager, int pTextureWidth,
			int pTextureHeight, Typeface pTypeface, float pSize, boolean pAntiAlias, int pColor) {
		return new Font(pFontManager, new BitmapTextureAtlas(pTextureManager, pTextureWidth, pTextureHeight),
				pTypeface, pSize, pAntiAlias, Color.fromARGB(pColor));
	}

	public static Font createFromAsset(FontManager pFontManager, TextureManager pTextureManager,
			int pTextureWidth, int pTextureHeight, AssetManager pAssetManager, String pAssetPath, float pSize,
			boolean pAntiAlias, int pColor) {
		return create(pFontManager, pTextureManager, pTextureWidth, pTextureHeight,
				Typeface.createFromAsset(pAssetManager, pAssetPath), pSize, pAntiAlias, pColor);
	}
}
