package com.brarirel.tools.GameHall;

import android.util.Log;

/**
 * The adaptor that GameHall picks at promotion level 0. No hall app stands behind it, so it works
 * as TacotyCNGameHall does without its hall app: achievement ids are queued and flush keeps them
 * in achievements.dat, scores report false, and there is no hall page to show.
 */
public class BrariRelGameHall extends TacotyCNGameHall {

	@Override
	protected boolean canReachHall()
	{
		return false;
	}

	@Override
	public void showHall(int defaultPage)
	{
		Log.i("BrariRelGameHall", "No hall app to show page " + defaultPage + ".");
	}
}
