package com.brarirel.tools.GameHall;

import android.app.Activity;

/**
 * A game hall that GameHall hands achievements, scores, the hall page and the user to.
 */
public interface IGameHallAdaptor {
	public void setDebugLevel(int lvl);

	public void setCurrentActivity(Activity currentActivity);

	public boolean isGameHallAvailable();

	/**
	 * Queues an achievement id; flush hands the queue on.
	 */
	public boolean submitAchievement(String id, String[] tags);

	public boolean submitScore(String score, String[] tags);

	public boolean submitScore(int score, String[] tags);

	public boolean submitScore(float score, String[] tags);

	public void showHall();

	public void showHall(int defaultPage);

	public boolean setUser(int gid, String username, String password);

	public void flush();
}
