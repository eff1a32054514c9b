/* Stand-in for the AndEngine game engine, which no registry serves: see the README. */
package org.andengine.util.modifier;

/**
 * A change applied to an item over time by the engine's update loop.
 */
public interface IModifier<T> {
	void onUpdate(float pSecondsElapsed, T pItem);

	/** Starts the modifier over from its beginning. */
	void reset();

	boolean isFinished();
}
