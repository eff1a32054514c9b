/* Stand-in for the AndEngine game engine, which no registry serves: see the README. */
package org.andengine.entity;

import java.util.ArrayList;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;

/**
 * A node of the scene tree: a position, a scale about its origin, an alpha, a visibility, its
 * children in drawing order, and the update handlers and modifiers that the engine runs on it.
 * Constructors set the fields and never call the overridable setters.
 */
public class Entity implements IEntity {
	protected float mX;
	protected float mY;
	protected float mScaleX = 1;
	protected float mScaleY = 1;
	protected float mAlpha = 1;
	protected boolean mVisible = true;

	private Entity mParent;
	private final ArrayList<Entity> mChildren = new ArrayList<Entity>();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();

	public Entity() {
	}

	public Entity(float pX, float pY) {
		mX = pX;
		mY = pY;
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}

	public void setX(float pX) {
		mX = pX;
	}

	@Override
	public void setY(float pY) {
		mY = pY;
	}

	public void setPosition(float pX, float pY) {
		mX = pX;
		mY = pY;
	}

	public float getScaleX() {
		return mScaleX;
	}

	public float getScaleY() {
		return mScaleY;
	}

	public void setScale(float pScale) {
		mScaleX = pScale;
		mScaleY = pScale;
	}

	public void setScaleX(float pScaleX) {
		mScaleX = pScaleX;
	}

	public void setScaleY(float pScaleY) {
		mScaleY = pScaleY;
	}

	public float getAlpha() {
		return mAlpha;
	}

	public void setAlpha(float pAlpha) {
		mAlpha = pAlpha;
	}

	public boolean isVisible() {
		return mVisible;
	}

	public void setVisible(boolean pVisible) {
		mVisible = pVisible;
	}

	// ---------------------------------------------------------------- children

	/**
	 * Appends the child, drawn above the ones before it. A child has one parent at a time.
	 */
	public void attachChild(Entity pEntity) {
		if (pEntity.mParent != null) {
			throw new IllegalStateException("The entity already has a parent.");
		}
		pEntity.mParent = this;
		mChildren.add(pEntity);
	}

	public boolean detachSelf() {
		if (mParent == null) {
			return false;
		}
		mParent.mChildren.remove(this);
		mParent = null;
		return true;
	}

	public void detachChildren() {
		for (Entity child : mChildren) {
			child.mParent = null;
		}
		mChildren.clear();
	}

	public Entity getParent() {
		return mParent;
	}

	public boolean hasParent() {
		return mParent != null;
	}

	public int getChildCount() {
		return mChildren.size();
	}

	public Entity getChildByIndex(int pIndex) {
		return mChildren.get(pIndex);
	}

	// ---------------------------------------------------------------- updates

	public void registerUpdateHandler(IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.add(pUpdateHandler);
	}

	public boolean unregisterUpdateHandler(IUpdateHandler pUpdateHandler) {
		return mUpdateHandlers.remove(pUpdateHandler);
	}

	public void clearUpdateHandlers() {
		mUpdateHandlers.clear();
	}

	public void registerEntityModifier(IEntityModifier pEntityModifier) {
		mEntityModifiers.add(pEntityModifier);
	}

	public void clearEntityModifiers() {
		mEntityModifiers.clear();
	}

	/**
	 * Runs this entity's update handlers and modifiers, then its children's. A handler or modifier
	 * may unregister itself or clear its list while it runs; what it removed does not run again.
	 * A modifier that is still finished after its update is dropped.
	 */
	public void onUpdate(float pSecondsElapsed) {
		for (IUpdateHandler handler : new ArrayList<IUpdateHandler>(mUpdateHandlers)) {
			if (mUpdateHandlers.contains(handler)) {
				handler.onUpdate(pSecondsElapsed);
			}
		}
		for (IEntityModifier modifier : new ArrayList<IEntityModifier>(mEntityModifiers)) {
			if (mEntityModifiers.contains(modifier)) {
				modifier.onUpdate(pSecondsElapsed, this);
				if (modifier.isFinished()) {
					mEntityModifiers.remove(modifier);
				}
			}
		}
		for (Entity child : new ArrayList<Entity>(mChildren)) {
			if (child.mParent == this) {
				child.onUpdate(pSecondsElapsed);
			}
		}
	}

	/**
	 * Starts this entity's modifiers and those of its children over from their beginning.
	 */
	public void reset() {
		for (IEntityModifier modifier : mEntityModifiers) {
			modifier.reset();
		}
		for (Entity child : mChildren) {
			child.reset();
		}
	}

	/** Nothing to free: the stand-in holds no buffers on a graphics card. */
	public void dispose() {
	}

	// ---------------------------------------------------------------- coordinates

	/**
	 * A point in the scene's coordinates, in this entity's own, through its parents' positions
	 * and scales.
	 */
	public float[] convertSceneToLocalCoordinates(float pX, float pY) {
		if (mParent == null) {
			return convertParentToLocalCoordinates(pX, pY);
		}
		float[] inParent = mParent.convertSceneToLocalCoordinates(pX, pY);
		return convertParentToLocalCoordinates(inParent[0], inParent[1]);
	}

	/** A point in this entity's own coordinates, in the scene's. */
	public float[] convertLocalToSceneCoordinates(float pX, float pY) {
		float[] inParent = convertLocalToParentCoordinates(pX, pY);
		return mParent == null ? inParent : mParent.convertLocalToSceneCoordinates(inParent[0], inParent[1]);
	}

	/** An entity scales about its origin. */
	protected float[] convertParentToLocalCoordinates(float pX, float pY) {
		return new float[] { (pX - mX) / mScaleX, (pY - mY) / mScaleY };
	}

	protected float[] convertLocalToParentCoordinates(float pX, float pY) {
		return new float[] { mX + pX * mScaleX, mY + pY * mScaleY };
	}
}
