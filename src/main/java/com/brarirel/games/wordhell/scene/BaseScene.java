/*
 * Base for full screens. init stores the activity, sets the initialised flag and asks ExtHandler
 * to show ads. release posts the teardown to the engine's update thread, clearing children, touch
 * areas and update handlers there before resetting the flag. Subclasses supply the show, hide,
 * back and activity pause/resume callbacks.
 */
package com.brarirel.games.wordhell.scene;

import com.brarirel.games.wordhell.ExtHandler;

import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.BaseGameActivity;

public abstract class BaseScene extends Scene {

	//======================================================
	// ATTRIBUTES
	//======================================================
	
	protected BaseGameActivity m_context = null;

	private boolean m_isInit = false;
	
	//======================================================
	// IMPLEMENTATIONS
	//======================================================

	public void init(final BaseGameActivity context) {
		m_isInit = true;
		
		m_context = context;
		// Every scene's init triggers the ad display, so subclasses that call super.init show ads.
		ExtHandler.getInstance().displayAds();
	}

	public abstract void onShow();

	public abstract void onHide();

	public abstract void onBackPressed();

	public void release() {
		// Because this runs later on the update thread, isInit stays true until the queued
		// teardown executes.
		m_context.getEngine().runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				detachChildren();
				clearTouchAreas();
				clearUpdateHandlers();
				
				m_isInit = false;
				System.gc();
			}
		});
	}

	public abstract void onActivityPause();

	public abstract void onActivityResume();

	public boolean isInit() {
		return m_isInit;
	}
	
	/**
	 * No-op by default; subclasses can override it to respond when a popup over them is hidden.
	 */
	public void onHidePopup() {
		
	}
}
