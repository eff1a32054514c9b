/* Stand-in for the AndEngine game engine, which no registry serves: see the README. */
package org.andengine.opengl.texture.region;

public interface ITextureRegion {
	float getWidth();

	float getHeight();
}
