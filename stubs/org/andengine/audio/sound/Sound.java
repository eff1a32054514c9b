/* Stand-in for the AndEngine game engine, which no registry serves: see the README. */
package org.andengine.audio.sound;

/**
 * A loaded sound effect. It keeps its state and makes no noise; a released sound can't be used.
 */
public class Sound {
	private boolean mReleased;
	private int mPlayCount;

	Sound() {
	}

	public boolean isLoaded() {
		return true;
	}

	public boolean isReleased() {
		return mReleased;
	}

	public void play() {
		assertNotReleased();
		mPlayCount++;
	}

	public void stop() {
		assertNotReleased();
	}

	public void release() {
		mReleased = true;
	}

	/** How often the sound was played. */
	public int getPlayCount() {
		return mPlayCount;
	}

	private void assertNotReleased() {
		if (mReleased) {
			throw new IllegalStateException("The sound was released.");
		}
	}
}
