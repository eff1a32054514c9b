package com.brarirel.games.wordhell;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.widget.Toast;

import com.brarirel.tools.GameHall.GameHall;
import com.brarirel.tools.ads.MenueAdLayout;

import org.andengine.ui.activity.BaseGameActivity;

public class ExtHandler 
{
	private BaseGameActivity m_context;
	private MenueAdLayout m_ads;
	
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
	
	/**
	 * Asks on the UI thread whether to write a mail to the contact address, and opens a mail app
	 * with it; a toast tells when there is none.
	 */
	public void showFeedback()
	{
		m_context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(m_context)
					.setTitle(R.string.fdbk_title)
					.setMessage(R.string.fdbk_msg)
					.setPositiveButton(R.string.fdbk_pos, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							try {
								m_context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + Constants.CONTACT_ADDRESS)));
							} catch (ActivityNotFoundException e) {
								Toast.makeText(m_context, R.string.fdbk_exception, Toast.LENGTH_LONG).show();
							}
						}
					})
					.setNegativeButton(R.string.fdbk_neg, null)
					.show();
			}
		});
	}
	
	public void showMoreGames()
	{
		GameHall.getInstance().showHall();
	}
	
	public void onPause()
	{
		
	}
	
	public void onResume()
	{
		
	}
	
	/**
	 * On the UI thread, the first call puts a banner at the bottom, in the space that Normalizer
	 * keeps free; later calls show it.
	 */
	public void displayAds()
	{
		m_context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (m_ads == null) {
					m_ads = new MenueAdLayout(m_context);
					m_ads.addAdLayoutBtn(Gravity.BOTTOM);
				} else {
					m_ads.showAdLayoutBtn();
				}
			}
		});
	}
}
