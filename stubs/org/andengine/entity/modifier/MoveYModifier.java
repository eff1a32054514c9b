/* Stand-in for the AndEngine game engine, which no registry serves: see the README. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.EaseLinear;

/**
 * Moves an entity's y from one value to another over a duration, telling its listener when it
 * starts and when it has finished.
 */
public class MoveYModifier implements IEntityModifier {
	private final float mDuration;
	private final float mFromY;
	private final float mToY;
	private final IEntityModifierListener mListener;
	private final EaseLinear mEase;

	private float mSecondsElapsed;
	private boolean mStarted;
	private boolean mFinished;

	public MoveYModifier(float pDuration, float pFromY, float pToY, IEntityModifierListener pListener,
			EaseLinear pEase) {
		mDuration = pDuration;
		mFromY = pFromY;
		mToY = pToY;
		mListener = pListener;
		mEase = pEase;
	}

	@Override
	public void onUpdate(float pSecondsElapsed, IEntity pItem) {
		if (mFinished) {
			return;
		}
		if (!mStarted) {
			mStarted = true;
			if (mListener != null) {
				mListener.onModifierStarted(this, pItem);
			}
		}
		mSecondsElapsed = Math.min(mDuration, mSecondsElapsed + pSecondsElapsed);
		pItem.setY(mFromY + (mToY - mFromY) * mEase.getPercentage(mSecondsElapsed, mDuration));
		if (mSecondsElapsed >= mDuration) {
			mFinished = true;
			if (mListener != null) {
				mListener.onModifierFinished(this, pItem);
			}
		}
	}

	@Override
	public void reset() {
		mSecondsElapsed = 0;
		mStarted = false;
		mFinished = false;
	}

	@Override
	public boolean isFinished() {
		return mFinished;
	}
}
