package com.brarirel.games.wordhell.utility;

import android.widget.Toast;

import org.andengine.ui.activity.BaseGameActivity;

public class EngineUtil {
	static public void showToast(final BaseGameActivity context, final String message) {
		// Posted to the UI thread, which a toast needs, so any thread may call this.
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			};
		});
	}
}
