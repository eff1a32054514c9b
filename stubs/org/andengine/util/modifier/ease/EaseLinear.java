/* Stand-in for the AndEngine game engine, which no registry serves: see the README. */
package org.andengine.util.modifier.ease;

/**
 * Easing that moves at a constant rate.
 */
public class EaseLinear {
	private static final EaseLinear INSTANCE = new EaseLinear();

	public static EaseLinear getInstance() {
		return INSTANCE;
	}

	public float getPercentage(float pSecondsElapsed, float pDuration) {
		return pSecondsElapsed / pDuration;
	}
}
