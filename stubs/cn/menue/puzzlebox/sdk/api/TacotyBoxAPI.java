/* Stand-in for the game hall app's SDK, which no registry serves: see the README. */
package cn.menue.puzzlebox.sdk.api;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Calls the game hall app: a hall page opens through the app's launch Intent, with the page as
 * an extra; achievements and scores go to the app in a broadcast. Without the app a launch
 * reports launchFailed.
 */
public class TacotyBoxAPI {
	public static final String HALL_PACKAGE = "cn.menue.puzzlebox";
	public static final String EXTRA_PAGE = "page";
	public static final String PAGE_XPROMOTE = "xpromote";
	public static final String PAGE_PROFILE = "profile";
	public static final String ACTION_SUBMIT_AWARD = HALL_PACKAGE + ".SUBMIT_AWARD";
	public static final String ACTION_SUBMIT_SCORE = HALL_PACKAGE + ".SUBMIT_SCORE";
	public static final String EXTRA_AWARDS = "awards";
	public static final String EXTRA_SCORE = "score";
	public static final int LAUNCH_FAILED_NO_APP = 1;

	public static void launchTacotyBox(Activity activity, TacotyBoxListener listener) {
		launch(activity, PAGE_XPROMOTE, listener);
	}

	public static void launchTacotyBoxProfilePage(Activity activity, TacotyBoxListener listener) {
		launch(activity, PAGE_PROFILE, listener);
	}

	public static void submitAward(Activity activity, ArrayList<String> awardIds, TacotyBoxListener listener) {
		activity.sendBroadcast(new Intent(ACTION_SUBMIT_AWARD).setPackage(HALL_PACKAGE)
				.putStringArrayListExtra(EXTRA_AWARDS, awardIds));
		listener.listenerSucceed();
	}

	public static void submitScore(Activity activity, int score, TacotyBoxListener listener) {
		activity.sendBroadcast(new Intent(ACTION_SUBMIT_SCORE).setPackage(HALL_PACKAGE)
				.putExtra(EXTRA_SCORE, score));
		listener.listenerSucceed();
	}

	private static void launch(Activity activity, String page, TacotyBoxListener listener) {
		Intent launch = activity.getPackageManager().getLaunchIntentForPackage(HALL_PACKAGE);
		if (launch == null) {
			listener.launchFailed(LAUNCH_FAILED_NO_APP);
			return;
		}
		activity.startActivity(launch.putExtra(EXTRA_PAGE, page));
		listener.listenerSucceed();
	}
}
