/* Stand-in for the AndEngine game engine, which no registry serves: see the README. */
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

/**
 * Tiles of one texture, each a region; the size is that of the first tile.
 */
public class TiledTextureRegion implements ITiledTextureRegion {
	private final BitmapTextureAtlas mTexture;
	private final ITextureRegion[] mTextureRegions;

	public TiledTextureRegion(BitmapTextureAtlas pTexture, ITextureRegion... pTextureRegions) {
		mTexture = pTexture;
		mTextureRegions = pTextureRegions;
	}

	@Override
	public BitmapTextureAtlas getTexture() {
		return mTexture;
	}

	@Override
	public float getWidth() {
		return mTextureRegions[0].getWidth();
	}

	@Override
	public float getHeight() {
		return mTextureRegions[0].getHeight();
	}

	@Override
	public int getTileCount() {
		return mTextureRegions.length;
	}
}
