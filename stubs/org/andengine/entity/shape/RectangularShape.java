/* Stand-in for the AndEngine game engine, which no registry serves: see the README. */
package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * An entity with a width and a height, scaled about its centre, that a scene can register as a
 * touch area.
 */
public class RectangularShape extends Entity {
	protected float mWidth;
	protected float mHeight;
	private final VertexBufferObjectManager mVertexBufferObjectManager;

	public RectangularShape(float pX, float pY, float pWidth, float pHeight,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY);
		mWidth = pWidth;
		mHeight = pHeight;
		mVertexBufferObjectManager = pVertexBufferObjectManager;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	public void setWidth(float pWidth) {
		mWidth = pWidth;
	}

	public void setHeight(float pHeight) {
		mHeight = pHeight;
	}

	public void setSize(float pWidth, float pHeight) {
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getWidthScaled() {
		return mWidth * mScaleX;
	}

	public float getHeightScaled() {
		return mHeight * mScaleY;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return mVertexBufferObjectManager;
	}

	/** Whether a point in this shape's own coordinates lies on it. */
	public boolean contains(float pLocalX, float pLocalY) {
		return pLocalX >= 0 && pLocalX <= mWidth && pLocalY >= 0 && pLocalY <= mHeight;
	}

	/**
	 * A touch on this shape while it is a registered touch area, in its own coordinates. Returns
	 * whether it handled the touch.
	 */
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		return false;
	}

	/** A shape scales about its centre. */
	@Override
	protected float[] convertParentToLocalCoordinates(float pX, float pY) {
		float centreX = mWidth * 0.5f;
		float centreY = mHeight * 0.5f;
		return new float[] { centreX + (pX - mX - centreX) / mScaleX, centreY + (pY - mY - centreY) / mScaleY };
	}

	@Override
	protected float[] convertLocalToParentCoordinates(float pX, float pY) {
		float centreX = mWidth * 0.5f;
		float centreY = mHeight * 0.5f;
		return new float[] { mX + centreX + (pX - centreX) * mScaleX, mY + centreY + (pY - centreY) * mScaleY };
	}
}
