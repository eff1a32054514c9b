/*
 * Base for overlay scenes. init stores the activity, marks the popup as initialised and turns off
 * its background. release synchronously clears children, touch areas and update handlers, then
 * resets the flag. A cancelable flag, true by default, is kept for callers to read.
 */
package com.brarirel.games.wordhell.scene;

import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.BaseGameActivity;

public abstract class BasePopup extends Scene {

	//======================================================
	// ATTRIBUTES
	//======================================================
	
	protected BaseGameActivity 	m_context 		= null;

	private boolean 			m_isInit		= false;
	private boolean				m_canBeCanceled = true;
	
	//======================================================
	// IMPLEMENTATIONS
	//======================================================

	public void init(final BaseGameActivity context) {
		m_isInit = true;
		
		m_context = context;
		
		// With no background drawn, whatever scene lies behind the popup stays visible.
		setBackgroundEnabled(false);
	}

	public abstract void onShow();

	public abstract void onHide();

	/**
	 * Unlike BaseScene.release, this teardown runs straight away on the calling thread.
	 */
	public void release() {
		detachChildren();
		clearTouchAreas();
		clearUpdateHandlers();
		
		m_isInit = false;
		System.gc();
	}

	public boolean isInit() {
		return m_isInit;
	}
	
	public void setCancelable (boolean p_flag) {
		m_canBeCanceled = p_flag;
	}
	
	public boolean canBeCanceled() {
		return m_canBeCanceled;
	}
}
