package com.brarirel.games.wordhell;

import org.andengine.ui.activity.BaseGameActivity;

public class ExtHandler 
{
	private BaseGameActivity m_context;
	
	private static ExtHandler _instance;
	public static void init(BaseGameActivity p_context)
	{
		// Each call replaces any earlier instance.
		_instance = new ExtHandler(p_context);
	}
	/**
	 * Returns null until init runs; MainActivity calls init in onCreate, before its onPause and
	 * onResume use it.
	 */
	public static ExtHandler getInstance()
	{
		return _instance;
	}
	
	private ExtHandler(BaseGameActivity p_context)
	{
		m_context = p_context;
	}
	
	public void showFeedback()
	{
		
	}
	
	public void showMoreGames()
	{

	}
	
	public void onPause()
	{
		
	}
	
	public void onResume()
	{
		
	}
	
	public void displayAds()
	{

	}
}
