/* Stand-in for the AndEngine game engine, which no registry serves: see the README. */
package org.andengine.util.color;

/**
 * A colour as red, green, blue and alpha from 0 to 1.
 */
public class Color {
	private final float mRed;
	private final float mGreen;
	private final float mBlue;
	private final float mAlpha;

	public Color(float pRed, float pGreen, float pBlue, float pAlpha) {
		mRed = pRed;
		mGreen = pGreen;
		mBlue = pBlue;
		mAlpha = pAlpha;
	}

	/** The colour of an Android ARGB int, as the font factories take it. */
	public static Color fromARGB(int pARGB) {
		return new Color(((pARGB >> 16) & 0xFF) / 255f, ((pARGB >> 8) & 0xFF) / 255f, (pARGB & 0xFF) / 255f,
				((pARGB >>> 24) & 0xFF) / 255f);
	}
}
