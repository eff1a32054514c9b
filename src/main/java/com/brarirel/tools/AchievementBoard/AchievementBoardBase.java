/*
 * Holds achievements by id string in one shared table and records unlocked ids in the app's file
 * achievements.dat. getInstance builds the instance once, after creating the unlocked-id list that
 * the constructor fills from the file. setActivity must therefore be called first, or the file is
 * not read. unlock shows a toast, appends a record to the file and adds the id to the list.
 * get(int) sets the unlocked flag from that list.
 */
package com.brarirel.tools.AchievementBoard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brarirel.Version;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Hashtable;

public class AchievementBoardBase extends Hashtable < String, Achievement >
{
	private static final long serialVersionUID = -6262188372828684737L;

	private static Activity m_activity = null;
	
	private static AchievementBoardBase m_instance = null;
	
	private static ArrayList<String> m_unlockedAchievements = null;
	
	public static void setActivity(Activity activity)
	{
		m_activity = activity;
	}
	
	public static AchievementBoardBase getInstance()
	{
		if (m_instance == null)
		{
			Log.i("AchievementBoard", "Starting AchievementBoard version " + Version.value + ".");
			m_unlockedAchievements = new ArrayList<String>();
			m_instance = new AchievementBoardBase();
		}
		return m_instance;
	}
	
	public AchievementBoardBase()
	{
		BufferedInputStream is = null;
		try {
			is = new BufferedInputStream(m_activity.openFileInput("achievements.dat"));
			
			// each record: 4-byte length followed by the id bytes
			byte[] buffer = new byte[4];
			// ByteBuffer reads the length big-endian, matching how unlock writes it; id "12" is
			// stored as 0,0,0,2 followed by its two bytes.
			while (is.available() > 0)
			{
				is.read(buffer);
				ByteBuffer bb = ByteBuffer.wrap(buffer);
				byte[] achievementBytes = new byte[bb.getInt()];
				is.read(achievementBytes);
				m_unlockedAchievements.add(new String(achievementBytes));
				bb.clear();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closed on a read error too; a missing file leaves is null.
			try { if (is != null) is.close(); } catch (Exception e) { e.printStackTrace(); }
		}
	}
	
	@Override
	public Achievement put(String key, Achievement value)
	{
		// Adding an existing key keeps the first value and returns null instead of the previous
		// one.
		if (this.containsKey(key))
		{
			return null;
		}
		return super.put(key, value);
	}
	
	public void put(String key, byte[] iconData, String achievementMsg)
	{
		put(key, new Achievement(iconData, achievementMsg));
	}
	
	public void remove(int achievementId)
	{
		super.remove(String.valueOf(achievementId));
	}
	
	public Achievement get(int achievementId)
	{
		Achievement retVal = super.get(String.valueOf(achievementId));
		// Sets the flag on the stored object itself on each call; an id that is not in the table
		// leaves retVal null, so this line throws.
		retVal.isUnlocked = m_unlockedAchievements.contains(String.valueOf(achievementId));
		return retVal;
	}
	
	public void unlock(String achievementId)
	{
		// Unknown ids and ids already unlocked do nothing. The id joins the list only after the
		// file write succeeds, so a failed write lets a later call try again.
		if (this.containsKey(achievementId) && !m_unlockedAchievements.contains(achievementId))
		{
			// With a String this calls Hashtable.get rather than get(int), so the unlocked flag is
			// not refreshed here.
			Achievement unlockedAchievement = get(achievementId);
			m_activity.runOnUiThread(new CustomToast(m_activity, unlockedAchievement.title, unlockedAchievement.iconData));
			byte[] idBytes = achievementId.getBytes();
			byte[] buffer = new byte[4 + idBytes.length];
			try
			{
				ByteBuffer bb = ByteBuffer.wrap(buffer);
				bb.putInt(idBytes.length);
				bb.put(idBytes);
				OutputStream fos = new BufferedOutputStream(m_activity.openFileOutput("achievements.dat", Context.MODE_APPEND));
				fos.write(bb.array());
				fos.flush();
				fos.close();
				m_unlockedAchievements.add(achievementId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public String ToString()
	{
		String retVal = "";
		for (String k : this.keySet())
		{
			// Each entry is the key, the title, and 1 or 0 for unlocked, with a pipe after each
			// field; for example "3|First Win|1|".
			retVal += k + "|" + get(k).title + "|" + (m_unlockedAchievements.contains(k) ? "1" : "0") + "|";
		}
		return retVal;
	}
	
	/**
	 * Only run is used: unlock passes this object to runOnUiThread, so the toast is built on the
	 * UI thread and no thread is started.
	 */
	private class CustomToast extends Thread
	{
		private Context m_context;
		private String m_msg;
		private byte[] m_imgBuffer;
		
		private final int WIDTH = 32;
		private final int HEIGHT = 32;
		
		public CustomToast(Context context, String msg, byte[] imgBuffer)
		{
			m_context = context;
			m_msg = msg;
			m_imgBuffer = imgBuffer;
		}

		public void run()
		{
			// The icon bytes are copied as raw 32x32 ARGB_8888 pixels, so iconData needs at least
			// 4096 bytes.
			Bitmap b = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
			b.copyPixelsFromBuffer(ByteBuffer.wrap(m_imgBuffer));
			LinearLayout customToastLayout = new LinearLayout(m_context.getApplicationContext());
			customToastLayout.setBackgroundColor(0xff555555);
			customToastLayout.setPadding(5, 5, 5, 5);
			ImageView icon = new ImageView(m_context.getApplicationContext());
			icon.setImageBitmap(b);
			TextView msg = new TextView(m_context.getApplicationContext());
			msg.setPadding(5, 5, 5, 5);
			msg.setText("Achievement Unlocked:\n" + m_msg);
			customToastLayout.addView(icon);
			customToastLayout.addView(msg);
			Toast myToast = new Toast(m_context.getApplicationContext());
			myToast.setView(customToastLayout);
			myToast.setDuration(Toast.LENGTH_LONG);
			myToast.show();
		}
	}
}
