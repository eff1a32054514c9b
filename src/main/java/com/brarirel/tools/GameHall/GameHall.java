/*
 * Acts as the single shared front for a game hall backend and forwards scores, achievements and
 * user setup to it. The constructor gets a promotion level from getGameHallType. That method
 * fetches the level over HTTP on a worker thread while the caller waits, and falls back to the
 * last saved level, then to 1. Level 0 selects BrariRelGameHall and any other level
 * TacotyCNGameHall. The static setters are read when the first getInstance builds the object, so
 * they must be called before it.
 */
package com.brarirel.tools.GameHall;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.brarirel.Version;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;

public class GameHall {
	public static final int GAMEHALL_PAGE_PROFILE = 0;
	public static final int GAMEHALL_PAGE_XPROMOTE = 1;
	/**
	 * The default equals GAMEHALL_PAGE_XPROMOTE, so the default opens the same page.
	 */
	public static final int GAMEHALL_PAGE_DEFAULT = 1;
	/**
	 * GameHall types
	 */
	private static final int GAMEHALL_TYPE_PH = 0;
	private static final int GAMEHALL_TYPE_CN = 1;

	/**
	 * stores the singleton of this object
	 */
	private static GameHall m_instance = null;

	private static int m_debugLevel = 2;
	private static Activity m_currentActivity = null;
	private static int m_gameId = 0;
	// Volatile, since the worker thread sets it while getGameHallType polls it.
	private static volatile int m_promotionLevel = -1;

	private boolean m_xProm = false;
	
	/**
	 * stores the gamehal object
	 */
	private IGameHallAdaptor m_gamehall = null;

	private GameHall()
	{
		switch (getGameHallType())
		{
		case GAMEHALL_TYPE_PH:
			m_gamehall = new BrariRelGameHall();
			break;
		default:
			m_gamehall = new TacotyCNGameHall();
			break;
		}
		// The adaptor gets the debug level and activity as they are now; later calls to the static
		// setters do not reach it.
		m_gamehall.setDebugLevel(m_debugLevel);
		m_gamehall.setCurrentActivity(m_currentActivity);
	}

	public static GameHall getInstance()
	{
		// Logs on every call, not only when the instance is first built.
		Log.i("GameHall", "Starting gamehall version " + Version.value + ".");
		if (m_instance == null)
		{
			m_instance = new GameHall();
		}
		return m_instance;
	}

	public static void setDebugLevel(int lvl)
	{
		m_debugLevel = lvl;
	}
	
	public static void setCurrentActivity(Activity currentActivity)
	{
		m_currentActivity = currentActivity;
	}
	
	public static void setGameId(int gid)
	{
		m_gameId = gid;
	}

	public boolean getXProm()
	{
		return m_xProm;
	}
	
	public void setXProm(boolean xProm)
	{
		m_xProm = xProm;
	}
	
	/**
	 * 0=PH, 1=CN(default)
	 */
	private int getGameHallType()
	{
			Thread requestThread = new Thread(new java.lang.Runnable()
			{
				public void run()
				{
					try {
						java.net.URL requestUrl;
						// Debug level 0 picks the first host; any other level picks the second. The
						// settings brarirel.web.host and brarirel.web.debughost point them elsewhere.
						if (m_debugLevel == 0)
							requestUrl = new java.net.URL("http://" + System.getProperty("brarirel.web.host", "203.0.113.10") + "/gameweb/getpromotionlevel.php?gid=" + Integer.toString(m_gameId));
						else
							requestUrl = new java.net.URL("http://" + System.getProperty("brarirel.web.debughost", "10.0.0.50") + "/getpromotionlevel.php?gid=" +
	Integer.toString(m_gameId));
						java.io.InputStream is = requestUrl.openStream();
						java.io.DataInputStream dis = new java.io.DataInputStream(
								new java.io.BufferedInputStream(is));
						String response = "";
						try {
							while (true)
							{
								String line = dis.readLine();
								if (line == null)
								{
									break;
								}
								response+=line;
							}
						} finally {
							dis.close();
						}
						// A body that is not a whole number throws here and goes to the catch,
						// which loads the saved level.
						m_promotionLevel = Integer.parseInt(response);
	
						BufferedOutputStream promotionFile = new BufferedOutputStream(
								m_currentActivity.openFileOutput("promotionlevel.dat", Context.MODE_PRIVATE));
						// write(int) stores one byte, the low eight bits of the level, which
						// read() returns as 0 to 255.
						promotionFile.write(m_promotionLevel);
						promotionFile.close();
					}
					catch (Exception e)
					{
						try {
							BufferedInputStream promotionFile = new BufferedInputStream(
								m_currentActivity.openFileInput("promotionlevel.dat"));
							m_promotionLevel = promotionFile.read();
							promotionFile.close();
						}
						catch (Exception ex) {
							// if we cant load the previous promotion level setting
							// we fall back to promotion level 1
							m_promotionLevel = 1;
							e.printStackTrace();
							return;
						}
						return;
					}
				}
			}
			);
			requestThread.start();
			// Blocks the calling thread and polls every 100 ms until the worker stores a
			// non-negative level; the starting value of -1 means unset.
			while (m_promotionLevel<0)
			{
				try {
					Thread.sleep(100);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
			}
			return m_promotionLevel;
	}
	
	public boolean submitAchievement(String id, String[] tags)
	{
		return m_gamehall.submitAchievement(id, tags);
	}

	public boolean submitScore(String score, String[] tags)
	{
		return m_gamehall.submitScore(score, tags);
	}
	
	public boolean submitScore(int score, String[] tags)
	{
		return m_gamehall.submitScore(score, tags);
	}

	public boolean submitScore(float score, String[] tags)
	{
		return m_gamehall.submitScore(score, tags);
	}
	
	public void showHall()
	{
		// Level 1 opens the hall every time. Any other level opens it only while m_xProm is false,
		// then sets the flag; setXProm(false) allows one more opening.
		if(m_promotionLevel == 1)
		{
			m_gamehall.showHall();
		}
		else if(!m_xProm)
		{
			m_xProm = true;
			m_gamehall.showHall();
		}
	}

	public void showHall(int defaultPage)
	{
		if(m_promotionLevel == 1)
		{
			m_gamehall.showHall(defaultPage);
		}
		else if(!m_xProm)
		{
			m_xProm = true;
			m_gamehall.showHall(defaultPage);
		}
	}

	public boolean setUser(String username, String password)
	{
		// Passes along the game id set through setGameId together with the credentials.
		return m_gamehall.setUser(m_gameId, username, password);
	}

	public void flush()
	{
		m_gamehall.flush();
	}
}
