/* Stand-in for the AndEngine game engine, which no registry serves: see the README. */
package org.andengine.entity.text;

import org.andengine.util.HorizontalAlign;

/**
 * How a text wraps and aligns its lines.
 */
public class TextOptions {
	private final AutoWrap mAutoWrap;
	private final float mAutoWrapWidth;
	private final HorizontalAlign mHorizontalAlign;

	public TextOptions(HorizontalAlign pHorizontalAlign) {
		this(AutoWrap.NONE, 0, pHorizontalAlign);
	}

	public TextOptions(AutoWrap pAutoWrap, float pAutoWrapWidth, HorizontalAlign pHorizontalAlign) {
		mAutoWrap = pAutoWrap;
		mAutoWrapWidth = pAutoWrapWidth;
		mHorizontalAlign = pHorizontalAlign;
	}

	public AutoWrap getAutoWrap() {
		return mAutoWrap;
	}

	public float getAutoWrapWidth() {
		return mAutoWrapWidth;
	}

	public HorizontalAlign getHorizontalAlign() {
		return mHorizontalAlign;
	}
}
