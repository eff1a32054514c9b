/* Stand-in for the AndEngine game engine, which no registry serves: see the README. */
package org.andengine.engine.handler;

/**
 * Called by the engine on every update with the seconds since the last one.
 */
public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);

	void reset();
}
