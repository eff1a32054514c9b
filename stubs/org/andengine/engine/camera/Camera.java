/* Stand-in for the AndEngine game engine, which no registry serves: see the README. */
package org.andengine.engine.camera;

/**
 * The rectangle of the scene that fills the view.
 */
public class Camera {
	private final float mX;
	private final float mY;
	private final float mWidth;
	private final float mHeight;

	public Camera(float pX, float pY, float pWidth, float pHeight) {
		mX = pX;
		mY = pY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	/** A point of a view of the given size, in scene coordinates. */
	public float[] convertViewToSceneCoordinates(float pViewX, float pViewY, int pViewWidth, int pViewHeight) {
		return new float[] { mX + pViewX * mWidth / pViewWidth, mY + pViewY * mHeight / pViewHeight };
	}
}
