/*
 * Checks that MenueIAB sends purchases to the billing service chosen by its debug level and queues
 * each answer as "id|code". getLatestItem returns the oldest answer first and "" when the queue is
 * empty. newProcess clears s_inst and sets GooglePlay's s_billingService back to
 * GooglePlayBillingService, because one test swaps it. logged tells which service ran by looking
 * for log entries under that service's class name.
 */
package com.brarirel.tools.iab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.vending.billing.BillingService;
import com.android.vending.billing.DebugBillingService;
import com.android.vending.billing.GooglePlay;
import com.android.vending.billing.GooglePlayBillingService;
import com.brarirel.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Job 20: purchases go to the billing service of the debug level and their answers queue. */
@RunWith(RobolectricTestRunner.class)
public class MenueIABTest {
	private MenueIAB iab;

	/** Set to paid by the tests alone: the stand-in itself always answers unpaid. */
	public static class PaidBillingService extends DebugBillingService {
		@Override
		protected int requestPurchase(String productId) {
			// PURCHASED shows up in the queue as code 0, as aPaidPurchaseQueuesAsHappened asserts.
			return PURCHASED;
		}
	}

	@Before
	public void newProcess() {
		TestSupport.setStatic(MenueIAB.class, "s_inst", null);
		TestSupport.setStatic(GooglePlay.class, "s_billingService", GooglePlayBillingService.class);
		MenueIAB.initialize(Robolectric.buildActivity(Activity.class).setup().get());
		iab = MenueIAB.getInstance();
	}

	private boolean logged(String pService) {
		return !ShadowLog.getLogsForTag(pService).isEmpty();
	}

	@Test
	public void theDebugLevelPicksTheServiceWhoseAnswersQueueOldestFirst() throws Exception {
		iab.setDebugLevel(0);
		iab.purchaseItem("gold");
		iab.purchaseItem("silver");
		// Idling delivers the answers posted to the main looper, in the order the purchases were
		// made.
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(logged("GooglePlayBillingService"));
		// At level 0 both purchases come back CANCELED, oldest first, and then the queue is empty.
		assertEquals("gold|" + BillingService.CANCELED, iab.getLatestItem());
		assertEquals("silver|" + BillingService.CANCELED, iab.getLatestItem());
		assertEquals("", iab.getLatestItem());
	}

	@Test
	public void debugLevelsAboveZeroUseTheDebugServiceAndTheLevelIsSetOnce() throws Exception {
		iab.setDebugLevel(2);
		// The debug level can be set only once; a second call must throw.
		try {
			iab.setDebugLevel(0);
			fail("The level was set already.");
		} catch (Exception expected) {
		}

		iab.purchaseItem("gold");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(logged("DebugBillingService"));
		// The debug service answers code 1 for a purchase.
		assertEquals("gold|1", iab.getLatestItem());
	}

	@Test
	public void aPaidPurchaseQueuesAsHappened() {
		// The public setter swaps the service for this test only; newProcess restores the default
		// before the next one.
		GooglePlay.setBillingService(PaidBillingService.class);

		iab.purchaseItem("gem");
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("gem|0", iab.getLatestItem());
	}
}
