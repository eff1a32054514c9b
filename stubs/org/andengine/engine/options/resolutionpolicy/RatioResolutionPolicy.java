/* Stand-in for the AndEngine game engine, which no registry serves: see the README. */
package org.andengine.engine.options.resolutionpolicy;

/**
 * Keeps the view at the aspect ratio of the given size; the stand-in's view fills the window.
 */
public class RatioResolutionPolicy {
	public RatioResolutionPolicy(float pWidthRatio, float pHeightRatio) {
	}
}
