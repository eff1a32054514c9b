/* Stand-in for the AndEngine game engine, which no registry serves: see the README. */
package org.andengine.entity.scene;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.input.touch.TouchEvent;

/**
 * The root of what the engine shows: its tree, the touch areas that take touches, and a child
 * scene shown over it (a popup).
 */
public class Scene extends Entity {
	private final ArrayList<RectangularShape> mTouchAreas = new ArrayList<RectangularShape>();

	private Scene mParentScene;
	private Scene mChildScene;
	private boolean mChildSceneModalUpdate;
	private boolean mChildSceneModalTouch;

	private boolean mTouchAreaBindingOnActionDown;
	private boolean mTouchAreaBindingOnActionMove;
	private RectangularShape mBoundTouchArea;

	// ---------------------------------------------------------------- touch areas

	public void registerTouchArea(RectangularShape pTouchArea) {
		mTouchAreas.add(pTouchArea);
	}

	public boolean unregisterTouchArea(RectangularShape pTouchArea) {
		return mTouchAreas.remove(pTouchArea);
	}

	public void clearTouchAreas() {
		mTouchAreas.clear();
		mBoundTouchArea = null;
	}

	public void setTouchAreaBindingOnActionDownEnabled(boolean pEnabled) {
		mTouchAreaBindingOnActionDown = pEnabled;
	}

	public void setTouchAreaBindingOnActionMoveEnabled(boolean pEnabled) {
		mTouchAreaBindingOnActionMove = pEnabled;
	}

	// ---------------------------------------------------------------- child scene

	/**
	 * Shows pChildScene over this one. A modal update stops this scene's own updates, and a modal
	 * touch keeps every touch from this scene; the stand-in draws neither scene.
	 */
	public void setChildScene(Scene pChildScene, boolean pModalDraw, boolean pModalUpdate, boolean pModalTouch) {
		pChildScene.mParentScene = this;
		mChildScene = pChildScene;
		mChildSceneModalUpdate = pModalUpdate;
		mChildSceneModalTouch = pModalTouch;
	}

	public void clearChildScene() {
		if (mChildScene != null) {
			mChildScene.mParentScene = null;
			mChildScene = null;
		}
	}

	/**
	 * Closes this scene where it is shown as a child scene, and any child scene of its own.
	 */
	public void back() {
		clearChildScene();
		if (mParentScene != null) {
			mParentScene.clearChildScene();
		}
	}

	// ---------------------------------------------------------------- background: the stand-in draws none

	public void setBackground(SpriteBackground pBackground) {
	}

	public void setBackgroundEnabled(boolean pEnabled) {
	}

	// ---------------------------------------------------------------- engine callbacks

	/**
	 * Updates this scene's tree, unless a child scene with a modal update is shown, then the child
	 * scene's.
	 */
	@Override
	public void onUpdate(float pSecondsElapsed) {
		Scene childScene = mChildScene;
		if (childScene == null || !mChildSceneModalUpdate) {
			super.onUpdate(pSecondsElapsed);
		}
		if (childScene != null) {
			childScene.onUpdate(pSecondsElapsed);
		}
	}

	/**
	 * A touch goes to the child scene first; one that it handles, or any while it is modal for
	 * touch, ends there. Then, while a touch area is bound, it alone gets the touch. Else the touch
	 * areas, last registered first, that contain the point through their parents' positions and
	 * scales get it in their own coordinates, until one returns true.
	 */
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		if (mChildScene != null) {
			boolean handled = mChildScene.onSceneTouchEvent(pSceneTouchEvent);
			if (handled || mChildSceneModalTouch) {
				return true;
			}
		}

		int action = pSceneTouchEvent.getAction();
		float x = pSceneTouchEvent.getX();
		float y = pSceneTouchEvent.getY();

		if (mBoundTouchArea != null && action != TouchEvent.ACTION_DOWN) {
			RectangularShape area = mBoundTouchArea;
			if (action == TouchEvent.ACTION_UP || action == TouchEvent.ACTION_CANCEL) {
				mBoundTouchArea = null;
			}
			float[] local = area.convertSceneToLocalCoordinates(x, y);
			return area.onAreaTouched(pSceneTouchEvent, local[0], local[1]);
		}

		ArrayList<RectangularShape> areas = new ArrayList<RectangularShape>(mTouchAreas);
		for (int i = areas.size() - 1; i >= 0; i--) {
			RectangularShape area = areas.get(i);
			float[] local = area.convertSceneToLocalCoordinates(x, y);
			if (area.contains(local[0], local[1]) && area.onAreaTouched(pSceneTouchEvent, local[0], local[1])) {
				if ((action == TouchEvent.ACTION_DOWN && mTouchAreaBindingOnActionDown)
						|| (action == TouchEvent.ACTION_MOVE && mTouchAreaBindingOnActionMove)) {
					mBoundTouchArea = area;
				}
				return true;
			}
		}
		return false;
	}
}
