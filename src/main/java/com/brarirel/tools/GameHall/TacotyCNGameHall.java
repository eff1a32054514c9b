/*
 * Sends scores and achievements to the hall through TacotyBoxAPI. Achievement ids are queued in
 * m_awardIds, which the first submit seeds from the newline-separated ids in achievements.dat.
 * They leave the queue only on flush. If a connection exists and a package whose name contains
 * both "menue" and "puzzlebox" is installed, flush submits them and deletes the file on success.
 * Otherwise it writes the whole queue back to the file. Scores are sent at once when the hall is
 * reachable, and are not kept otherwise.
 */
package com.brarirel.tools.GameHall;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import cn.menue.puzzlebox.sdk.api.TacotyBoxAPI;
import cn.menue.puzzlebox.sdk.api.TacotyBoxListener;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.util.ArrayList;
import java.util.List;

public class TacotyCNGameHall implements IGameHallAdaptor{
	private Activity m_currentActivity = null;
	private ArrayList<String> m_awardIds = null;

	private boolean TacotyBoxAppExists() {
		boolean retVal = false;
		List<PackageInfo> packs = m_currentActivity.getPackageManager().getInstalledPackages(0);
		for (int i=0; i < packs.size(); i++)
		{
			PackageInfo p = packs.get(i);
			if ((p.packageName.contains("menue")) && (p.packageName.contains("puzzlebox")))
			{
				retVal = true;
				break;
			}
		}
		return retVal;
	}

	/**
	 * Whether achievements and scores can go to the hall: that needs a connection and the hall app.
	 */
	protected boolean canReachHall()
	{
		return hasConnection() && TacotyBoxAppExists();
	}

	@Override
	public void flush()
	{
		if (m_awardIds == null)
			return;
		
		if (canReachHall())
		{
			TacotyBoxAPI.submitAward(m_currentActivity, m_awardIds, new TacotyBoxListener()
			{
				@Override
				public void listenerSucceed()
				{
					// Sent: neither the queue nor the saved file is sent again.
					m_awardIds = null;
					// Runs only when the SDK reports success. Until then the queue stays, and a
					// later flush submits it again along with newer ids.
					m_currentActivity.deleteFile("achievements.dat");
				}
	
				@Override
				public void launchFailed(int arg0)
				{
				}
			});
		}
		else
		{
			try {
				String achievementsFile = new String();
				// Example: ids a and b are written as "a\nb\n", the format submitAchievement
				// splits on first load. AchievementBoardBase uses the same file name with a
				// length-prefixed format.
				for (int i=0; i<m_awardIds.size(); i++)
				{
					achievementsFile += m_awardIds.get(i) + "\n";
				}
				BufferedOutputStream os = new BufferedOutputStream(m_currentActivity.openFileOutput("achievements.dat", Context.MODE_PRIVATE));
				os.write(achievementsFile.getBytes());
				os.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public boolean hasConnection()
	{
		// Checks Wi-Fi, then mobile, then the active network, and returns true if any of them is
		// connected.
		boolean retVal = true;
	    ConnectivityManager cm = (ConnectivityManager)m_currentActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (wifiNetwork == null || !wifiNetwork.isConnected())
		{
			NetworkInfo mobileNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
	
		    if (mobileNetwork == null || !mobileNetwork.isConnected())
		    {
		        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		        if (activeNetwork == null || !activeNetwork.isConnected()) 
		            retVal = false;
		    }    
		}
	    return retVal;
	}

	@Override
	public void setCurrentActivity(Activity currentActivity)
	{
		m_currentActivity = currentActivity;
	}

	@Override
	public boolean isGameHallAvailable() {
		// TODO need to determine if game hall app exists
		return false;
	}

	@Override
	public void showHall()
	{
		showHall(GameHall.GAMEHALL_PAGE_DEFAULT);
	}

	@Override
	public void showHall(int defaultPage)
	{
		TacotyBoxListener listener = new TacotyBoxListener()
		{
			@Override
			public void listenerSucceed()
			{
			}
			@Override
			public void launchFailed(int arg0)
			{
			}
		};
		// Any page other than GAMEHALL_PAGE_XPROMOTE opens the profile page. showHall() with no
		// argument takes the XPROMOTE branch, because the default page has the same value.
		switch (defaultPage)
		{
		case GameHall.GAMEHALL_PAGE_XPROMOTE:
			TacotyBoxAPI.launchTacotyBox(m_currentActivity, listener);
			break;
		default:// GAMEHALL_PAGE_PROFILE:
			TacotyBoxAPI.launchTacotyBoxProfilePage(m_currentActivity, listener);
			break;
		}
	}

	@Override
	public void setDebugLevel(int lvl) {};
	
	@Override
	public boolean submitAchievement(String id, String[] tags)
	{
		// On first use the saved ids are loaded, so the next flush still writes or sends them. A
		// missing file is caught and leaves the list empty.
		if (m_awardIds == null)
		{
			m_awardIds = new ArrayList<String>();
			String achievementsFile = new String();
			try {
				BufferedInputStream is = new BufferedInputStream(m_currentActivity.openFileInput("achievements.dat"));
				while (is.available() > 0)
				{
					achievementsFile += (char)is.read();
				}
				is.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// A blank file adds nothing; otherwise each line becomes one queued id.
			if (!achievementsFile.trim().isEmpty())
			{
					String[] previousAchievements = achievementsFile.split("\n"); 
					for (int i=0; i<previousAchievements.length; i++)
					{
						m_awardIds.add(previousAchievements[i]);
Log.d("GameHallDebug", "loaded previous achievement: " + previousAchievements[i]);
					}
			}
		}
		m_awardIds.add(id);
		// Always returns false, because the id is only queued here and flush sends it.
		return false;
	}

	@Override
	public boolean submitScore(String score, String[] tags)
	{
		boolean retVal = false;
		if (canReachHall())
		{
			// Integer.parseInt throws NumberFormatException for a score string that is not an
			// integer, but only when the hall is reachable.
			TacotyBoxAPI.submitScore(m_currentActivity, Integer.parseInt(score), new TacotyBoxListener()
			{
				@Override
				public void listenerSucceed()
				{
				}

				@Override
				public void launchFailed(int arg0)
				{
				}
			});
			// True means the submission was started, not that the SDK reported success; the
			// listener ignores the outcome.
			retVal = true;
		}
		return retVal;		
	}

	@Override
	public boolean submitScore(int score, String[] tags) {
		boolean retVal = false;
		if (canReachHall())
		{
			TacotyBoxAPI.submitScore(m_currentActivity, score, new TacotyBoxListener()
			{
				@Override
				public void listenerSucceed()
				{
				}

				@Override
				public void launchFailed(int arg0)
				{
				}
			});
			retVal = true;
		}
		return retVal;	
	}

	@Override
	public boolean submitScore(float score, String[] tags)
	{
		// float scores are not supported
		throw new IllegalAccessError();
	}

	@Override
	public boolean setUser(int gid, String username, String password) {
		// not supported by this game hall
		throw new IllegalAccessError();
	}
}
