/* Stand-in for the AndEngine game engine, which no registry serves: see the README. */
package org.andengine.engine.options;

/**
 * Whether the game uses sounds and music.
 */
public class AudioOptions {
	private boolean mNeedsSound;
	private boolean mNeedsMusic;

	public void setNeedsSound(boolean pNeedsSound) {
		mNeedsSound = pNeedsSound;
	}

	public void setNeedsMusic(boolean pNeedsMusic) {
		mNeedsMusic = pNeedsMusic;
	}
}
