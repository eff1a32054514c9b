/*
 * Drives MenueAdLayout against a real activity's content view. The banner is added as a child with
 * the requested gravity in FrameLayout.LayoutParams, then made invisible and visible, moved to
 * another gravity, and removed. The test also checks that gravity 0 adds nothing and that a second
 * add replaces the first.
 */
package com.brarirel.tools.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import net.adlayout.ad.AdLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 19: a banner on an activity, shown, hidden, moved and destroyed. */
@RunWith(RobolectricTestRunner.class)
public class MenueAdLayoutTest {

	@Test
	public void aBannerIsAddedAtItsGravityShownHiddenMovedAndDestroyed() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		MenueAdLayout ads = new MenueAdLayout(activity);

		// Gravity 0 adds no banner and returns null.
		assertNull(ads.addAdLayoutBtn(0));
		assertEquals(0, content.getChildCount());

		AdLayout banner = ads.addAdLayoutBtn(Gravity.TOP);
		assertSame(banner, content.getChildAt(0));
		assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);

		ads.hideAdLayoutBtn();
		assertEquals(View.INVISIBLE, banner.getVisibility());
		ads.showAdLayoutBtn();
		assertEquals(View.VISIBLE, banner.getVisibility());

		ads.hideAdLayoutBtn();
		// Moving a hidden banner also makes it visible again, as the next asserts check.
		ads.changeAdLayoutBtnPos(Gravity.BOTTOM);
		assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
		assertEquals(View.VISIBLE, banner.getVisibility());

		ads.destroyAdLayoutBtn();
		assertEquals(0, content.getChildCount());

		// A second banner takes the place of the first, and destroy takes it away.
		ads.addAdLayoutBtn(Gravity.TOP);
		// The second add replaces the first banner, leaving one child, and a single destroy
		// removes it.
		ads.addAdLayoutBtn(Gravity.BOTTOM);
		assertEquals(1, content.getChildCount());
		ads.destroyAdLayoutBtn();
		assertEquals(0, content.getChildCount());
	}
}
