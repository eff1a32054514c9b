/* Stand-in for the AndEngine game engine, which no registry serves: see the README. */
package org.andengine.audio.music;

/**
 * A loaded music track. It keeps its state (playing, looping, released) and makes no noise; a
 * released track can't be used.
 */
public class Music {
	private boolean mPlaying;
	private boolean mLooping;
	private boolean mReleased;

	Music() {
	}

	public void play() {
		assertNotReleased();
		mPlaying = true;
	}

	public void pause() {
		assertNotReleased();
		mPlaying = false;
	}

	public void stop() {
		assertNotReleased();
		mPlaying = false;
	}

	public boolean isPlaying() {
		return mPlaying;
	}

	public void setLooping(boolean pLooping) {
		assertNotReleased();
		mLooping = pLooping;
	}

	public boolean isLooping() {
		return mLooping;
	}

	public void release() {
		mPlaying = false;
		mReleased = true;
	}

	public boolean isReleased() {
		return mReleased;
	}

	private void assertNotReleased() {
		if (mReleased) {
			throw new IllegalStateException("The music was released.");
		}
	}
}
