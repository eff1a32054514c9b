/* Stand-in for the AndEngine game engine, which no registry serves: see the README. */
package org.andengine.engine.options;

/**
 * Whether the game uses sounds and music; the stand-in's sound and music managers are always
 * there.
 */
public class AudioOptions {
	public void setNeedsSound(boolean pNeedsSound) {
	}

	public void setNeedsMusic(boolean pNeedsMusic) {
	}
}
