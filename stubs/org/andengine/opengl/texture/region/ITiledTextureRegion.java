/* Stand-in for the AndEngine game engine, which no registry serves: see the README. */
package org.andengine.opengl.texture.region;

/**
 * Regions of the same size, one a tile; its width and height are those of one tile.
 */
public interface ITiledTextureRegion extends ITextureRegion {
	int getTileCount();
}
