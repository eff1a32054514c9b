package com.brarirel.games.wordhell;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.VideoView;

import com.brarirel.games.wordhell.scene.SceneManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command of the README: starts the game under Robolectric as a phone's launcher would,
 * runs it a few seconds and prints which scene shows. Not a test: it checks nothing.
 */
public class GameStart {
	public static void main(String[] args) {
		Result result = new JUnitCore().run(Launch.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	public static class Launch {
		@Test
		public void launch() throws ClassNotFoundException {
			Application app = RuntimeEnvironment.getApplication();
			Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
					.setPackage(app.getPackageName());
			ResolveInfo launcherActivity = app.getPackageManager().resolveActivity(launcher, 0);
			launcher.setClassName(app, launcherActivity.activityInfo.name);
			System.out.println("Launcher starts " + launcherActivity.activityInfo.name);
			Activity splash = Robolectric.buildActivity(
					Class.forName(launcherActivity.activityInfo.name).asSubclass(Activity.class), launcher).setup().get();

			// Robolectric plays no video: the end of playback is reported to the listener that the
			// splash set.
			VideoView video = splash.findViewById(R.id.vid_splash);
			System.out.println("Splash plays " + shadowOf(video).getVideoPath());
			shadowOf(video).getOnCompletionListener().onCompletion(null);

			Intent next = shadowOf(splash).getNextStartedActivity();
			System.out.println("Splash opens " + next.getComponent().getClassName()
					+ (splash.isFinishing() ? " and finishes" : ""));
			Robolectric.buildActivity(MainActivity.class, next).setup();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

			System.out.println("Scene shown: " + SceneManager.getInstance().getCurrentScene().getClass().getSimpleName());
		}
	}
}
