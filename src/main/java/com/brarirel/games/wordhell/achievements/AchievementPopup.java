/*
 * Shows a custom toast for an unlocked achievement. It inflates the achievement layout, fills in
 * the icon and title looked up by index in AchConstants, and displays the toast at the top centre
 * for the long duration. All view work is posted to the activity's UI thread, so show can be
 * called from another thread.
 */
package com.brarirel.games.wordhell.achievements;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brarirel.games.wordhell.R;

import org.andengine.ui.activity.BaseGameActivity;

public class AchievementPopup
{
	public static void show(final BaseGameActivity p_context, final int p_idx)
	{
		p_context.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// Inflate XML layout
				View toastView = View.inflate(p_context, R.layout.achievement, null);
				
				// Set the achievement icon
				ImageView imgAchievementIcon = toastView.findViewById(R.id.img_achievementIcon);
				// p_idx must lie between 0 and 4. Any other value throws inside the posted
				// Runnable, on the UI thread, not in the caller.
				imgAchievementIcon.setImageResource(AchConstants.ACHIEVEMENT_ICON_IDS[p_idx]);
				
				// Set the achievement title
				TextView txtAchievementTitle = toastView.findViewById(R.id.txt_achievementTitle);
				// The typeface is loaded from assets again on every popup.
				Typeface font = Typeface.createFromAsset(p_context.getAssets(), "fonts/MonstersAttack.ttf");
				txtAchievementTitle.setTypeface(font);
				txtAchievementTitle.setText(AchConstants.ACHIEVEMENT_TITLE_IDS[p_idx]);
				
				// Create toast and show it
				Toast toast = new Toast(p_context);
				toast.setView(toastView);
				toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
				toast.setDuration(Toast.LENGTH_LONG);
				toast.show();
			}
		});
	}
}
