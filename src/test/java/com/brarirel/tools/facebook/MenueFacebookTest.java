/*
 * Checks that PublishToFacebook runs as three main-looper tasks in turn: authorize, show the feed
 * dialog, log out. runOneTask advances exactly one task, so the session and dialog state can be
 * seen between steps.
 */
package com.brarirel.tools.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.facebook.android.Facebook;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 21: a post is authorized, shown in the feed dialog, and the session logged out. */
@RunWith(RobolectricTestRunner.class)
public class MenueFacebookTest {

	@Test
	public void publishingAuthorizesPostsTheFeedAndLogsOutStepByStep() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		MenueFacebook poster = MenueFacebook.CreateInstance("4711", activity);
		Facebook facebook = poster.GetFacebookInterface();

		poster.PublishToFacebook("http://game.example/", "Word Game", "A caption", "A description",
				"http://game.example/icon.png");
		// Nothing runs during the call itself; all the work is posted.
		assertFalse(facebook.isSessionValid());

		shadowOf(Looper.getMainLooper()).runOneTask();
		assertTrue(facebook.isSessionValid());
		// After the first task the session is valid but no dialog has been shown yet.
		assertNull(facebook.getLastDialogParameters());

		shadowOf(Looper.getMainLooper()).runOneTask();
		// The feed dialog carries the call's five arguments as link, name, caption, description
		// and picture.
		assertEquals("feed", facebook.getLastDialogAction());
		Bundle feed = facebook.getLastDialogParameters();
		assertEquals("http://game.example/", feed.getString("link"));
		assertEquals("Word Game", feed.getString("name"));
		assertEquals("A caption", feed.getString("caption"));
		assertEquals("A description", feed.getString("description"));
		assertEquals("http://game.example/icon.png", feed.getString("picture"));
		assertTrue(facebook.isSessionValid());

		shadowOf(Looper.getMainLooper()).runOneTask();
		// The third task logs out and ends the session.
		assertFalse(facebook.isSessionValid());
	}
}
