/* Stand-in for the AndEngine game engine, which no registry serves: see the README. */
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Places an image from the assets on an atlas and gives its region, sized as the image; a tiled
 * region divides the image into columns and rows. A missing image throws.
 */
public class BitmapTextureAtlasTextureRegionFactory {
	public static TextureRegion createFromAsset(BitmapTextureAtlas pAtlas, Context pContext, String pAssetPath,
			int pTextureX, int pTextureY) {
		int[] size = readImageSize(pContext, pAssetPath);
		return new TextureRegion(pAtlas, pTextureX, pTextureY, size[0], size[1]);
	}

	public static TiledTextureRegion createTiledFromAsset(BitmapTextureAtlas pAtlas, Context pContext,
			String pAssetPath, int pTextureX, int pTextureY, int pTileColumns, int pTileRows) {
		int[] size = readImageSize(pContext, pAssetPath);
		float tileWidth = (float) size[0] / pTileColumns;
		float tileHeight = (float) size[1] / pTileRows;
		TextureRegion[] tiles = new TextureRegion[pTileColumns * pTileRows];
		for (int row = 0; row < pTileRows; row++) {
			for (int column = 0; column < pTileColumns; column++) {
				tiles[row * pTileColumns + column] = new TextureRegion(pAtlas, pTextureX + column * tileWidth,
						pTextureY + row * tileHeight, tileWidth, tileHeight);
			}
		}
		return new TiledTextureRegion(pAtlas, tiles);
	}

	private static int[] readImageSize(Context pContext, String pAssetPath) {
		try (InputStream in = pContext.getAssets().open(pAssetPath)) {
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			int[] size = { bitmap.getWidth(), bitmap.getHeight() };
			bitmap.recycle();
			return size;
		} catch (IOException e) {
			throw new IllegalArgumentException("No image at assets/" + pAssetPath, e);
		}
	}
}
