package com.brarirel.games.wordhell.scene;

import org.andengine.ui.activity.BaseGameActivity;

/**
 * Global registry of scenes and popups, indexed by id. At most one scene and one popup are active;
 * -1 means none.
 */
public class SceneManager
{
	private static SceneManager	_instance	= null;
	
	private BaseScene[]			m_scenes;
	private BasePopup[]			m_popups;
	
	private BaseGameActivity	m_context;
	
	private int					m_sceneIdx 	= -1;
	private int					m_popupIdx	= -1;	
	
	/**
	 * Replaces any earlier instance. getInstance returns null until one of these runs.
	 */
	public static SceneManager init(BaseGameActivity p_context, int p_numScenes, int p_numPopups)
	{
		_instance = new SceneManager(p_context, p_numScenes, p_numPopups);
		return _instance;
	}
	
	public static SceneManager init(BaseGameActivity p_context, int p_numScenes)
	{
		_instance = new SceneManager(p_context, p_numScenes, 0);
		return _instance;
	}
	
	public static SceneManager getInstance()
	{
		return _instance;
	}
	
	public SceneManager(BaseGameActivity p_context, int p_numScenes, int p_numPopups)
	{
		m_scenes 	= new BaseScene[p_numScenes];
		m_popups	= new BasePopup[p_numPopups];
		m_context	= p_context;
	}
	
	public SceneManager(BaseGameActivity p_context, int p_numScenes)
	{
		this(p_context, p_numScenes, 0);
	}
	
	/**
	 * This function is called when the activity is paused
	 */
	public void onPause()
	{
		if (m_sceneIdx > -1)
		{
			m_scenes[m_sceneIdx].onActivityPause();
		}
	}
	
	/**
	 * This function is called when the activity is resumed 
	 */
	public void onResume()
	{
		if (m_sceneIdx > -1)
		{
			m_scenes[m_sceneIdx].onActivityResume();
		}
	}
	
	/**
	 * Handles the back button, passing it to the active popup or scene
	 */
	public void onBackPressed()
	{
		// While a popup is open, back goes only to it. A popup that cannot be canceled swallows
		// the press; a canceled one is hidden but not released.
		if (m_popupIdx != -1)
		{
			if (m_popups[m_popupIdx].canBeCanceled())
			{
				// if this popup can be canceled
				// then hide it
				this.hidePopup(m_popupIdx, false);
			}
		}
		else
		{
			// Requires a shown scene; with m_sceneIdx at -1 this index throws.
			m_scenes[m_sceneIdx].onBackPressed();
		}
	}
	
	/** SCENE MANAGEMENT **/
	
	/**
	 * Add a scene to the manager
	 * @param p_index
	 * @param p_scene
	 */
	public void addScene(int p_index, BaseScene p_scene)
	{
		m_scenes[p_index] = p_scene;
	}
	
	/**
	 * Init a scene
	 * @param p_index
	 */
	public void initScene(int p_index)
	{
		// Init runs once per scene; an already initialised scene is left as is.
		if (m_scenes[p_index].isInit() == false)
		{
			m_scenes[p_index].init(m_context);
		}
	}
	
	/**
	 * Show a scene
	 * @param p_index
	 */
	public void showScene(int p_index)
	{
		// Showing the current scene again does nothing: no init, no setScene, no onShow.
		if (p_index != m_sceneIdx)
		{
			// The index is updated before onShow, so callbacks already see this scene as current.
			m_sceneIdx = p_index;
			
			initScene(p_index);
			
			m_context.getEngine().setScene(m_scenes[p_index]);
			
			m_scenes[p_index].onShow();
		}
	}
	
	/**
	 * Hide a scene
	 * @param p_index
	 */
	public void hideScene(int p_index)
	{
		// m_sceneIdx is left unchanged, so callers show the next scene first. With no scene (-1),
		// hideScene() does nothing.
		if (p_index > -1)
		{
			// call the event
			m_scenes[p_index].onHide();
			
			// release the scene
			m_scenes[p_index].release();
		}
	}
	
	/**
	 * Hide the current scene 
	 */
	public void hideScene()
	{
		this.hideScene(m_sceneIdx);
	}
	
	/**
	 * Get the current scene index
	 * @return
	 */
	public int getCurrentSceneIdx()
	{
		return m_sceneIdx;
	}
	
	/**
	 * Gets the current scene
	 * @return
	 */
	public BaseScene getCurrentScene()
	{
		// Throws if no scene has been shown yet (index -1).
		return m_scenes[m_sceneIdx];
	}
	
	/**
	 * Get a particular scene
	 * @param p_idx
	 * @return
	 */
	public BaseScene getScene(int p_idx)
	{
		return m_scenes[p_idx];
	}
	
	
	/** POPUP MANAGEMENT  **/
	/**
	 * Add a popup to the manager
	 * @param p_index
	 * @param p_popup
	 */
	public void addPopup(int p_index, BasePopup p_popup)
	{
		m_popups[p_index] = p_popup;
	}
	
	/**
	 Init a popup
	 * @param p_index
	 */
	public void initPopup(int p_index)
	{
		if (m_popups[p_index].isInit() == false)
		{
			m_popups[p_index].init(m_context);
		}
	}
	
	
	/**
	 * Releases the popup
	 * @param p_index
	 */
	public void releasePopup(int p_index)
	{
		m_popups[p_index].release();
	}
	
	
	/**
	 * Show a popup
	 * @param p_index
	 */
	public void showPopup(int p_index)
	{
		if (p_index != m_popupIdx)
		{
			m_popupIdx = p_index;
			
			initPopup(p_index);
			
			// The popup becomes a child scene: not modal for draw or update, modal for touch, so
			// touches do not reach the scene below.
			m_scenes[m_sceneIdx].setChildScene(m_popups[p_index], false, false, true);
			
			m_popups[p_index].onShow();
		}
	}
	
	
	/**
	 * Hide a popup
	 * @param p_index
	 */
	public void hidePopup(int p_index)
	{
		// Releases by default. Order in the full call: back, onHide, optional release, scene
		// onHidePopup, then the index is cleared, so the popup is still current during onHide.
		hidePopup(p_index, true);
	}
	
	
	/**
	 * Hides the popup
	 * @param p_index
	 * @param p_doRelease true if should release after hiding
	 */
	public void hidePopup(int p_index, boolean p_doRelease)
	{
		// go back from the popup
		m_popups[p_index].back();
		
		// calling event
		m_popups[p_index].onHide();
		
		// release the popup
		if (p_doRelease)
		{
			m_popups[p_index].release();
		}
		
		// notify the current scene
		m_scenes[m_sceneIdx].onHidePopup();
		
		// no active popup
		m_popupIdx = -1;
	}
	
	
	/**
	 * Get the current popup index
	 * @return
	 */
	public int getCurrentPopupIdx()
	{
		return m_popupIdx;
	}
	
	/**
	 * Gets the current popup
	 * @return
	 */
	public BasePopup getCurrentPopup()
	{
		// null when no popup is open.
		return m_popupIdx == -1 ? null : m_popups[m_popupIdx];
	}
	
	
	/**
	 * Get a particular popup
	 * @param p_idx
	 * @return
	 */
	public BasePopup getPopup(int p_idx)
	{
		return m_popups[p_idx];
	}
}
