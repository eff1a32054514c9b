/*
 * Checks how PushNotification turns the server's one-line answer into an alert. The line's
 * pipe-separated fields are, in order, title, message, link, okay label and cancel label; an empty
 * line shows nothing. Each test sets the server's host in brarirel.web.host, requests a
 * notification, and polls for the alert. tearDown clears the property and closes the server.
 */
package com.brarirel.tools.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.brarirel.web.WebServerStandIn;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 22: the maker's server's notification shows in an alert. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {
	private Activity activity;
	private WebServerStandIn server;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		PushNotification.setDebugLevel(0);
	}

	@After
	public void tearDown() throws IOException {
		System.clearProperty("brarirel.web.host");
		server.close();
	}

	/** Requests a notification from a server that answers pLine, and waits for its alert. */
	private AlertDialog request(String pLine) throws IOException, InterruptedException {
		// The second argument is the level the server answers and pLine the notification line;
		// port 0 picks a free port.
		server = new WebServerStandIn(0, "1", pLine);
		System.setProperty("brarirel.web.host", server.getHost());
		new PushNotification(activity).requestPush("device-1", "18", "en_US");
		// The request completes off the test thread, so the loop waits up to 30 × 100 ms, idling
		// the main looper each round so the alert can be shown.
		for (int i = 0; i < 30 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void aMessageWithAnActionShowsOkOpeningTheLinkAndCancel() throws Exception {
		AlertDialog alert = request("New game|Try our new game!|http://game.example/new|Get it|Later");

		assertEquals("New game", shadowOf(alert).getTitle().toString());
		assertEquals("Try our new game!", shadowOf(alert).getMessage().toString());
		assertEquals("Later", alert.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		// Pressing the okay button opens the link with ACTION_VIEW.
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		Intent link = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("http://game.example/new", link.getDataString());
	}

	@Test
	public void okOpensNoLinkButAWebLink() throws Exception {
		// A file: link is not opened: the okay button only dismisses the alert.
		AlertDialog alert = request("Notice|Read the notice|file:///sdcard/notice.html|Open|Later");
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(alert.isShowing());
	}

	@Test
	public void aMessageWithoutAnActionShowsOnlyOk() throws Exception {
		// With only a title and a message, the okay button reads "OK" and no cancel button is
		// visible.
		AlertDialog alert = request("Hello|Thanks for playing");

		assertEquals("OK", alert.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		assertTrue(alert.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility() != View.VISIBLE);
	}

	@Test
	public void noMessageShowsNothing() throws Exception {
		// An empty answer shows no alert, so request returns null after the full wait.
		assertNull(request(""));
	}
}
