/* Stand-in for the in-app billing service, which can't be had here: see the README. */
package com.android.vending.billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

/**
 * The purchase controller: hands each purchase to a new instance of the billing service class
 * that was set, whose answer goes to the event handler.
 */
public class GooglePlay {
	private static GooglePlay s_instance;
	private static Handler s_eventHandler;
	private static boolean s_debugMode;
	private static Class<? extends BillingService> s_billingService = GooglePlayBillingService.class;

	public static GooglePlay getInstance() {
		if (s_instance == null) {
			s_instance = new GooglePlay();
		}
		return s_instance;
	}

	public static void setEventHandler(Handler eventHandler) {
		s_eventHandler = eventHandler;
	}

	/** The stand-in pays at no store, so it needs no activity to show one in. */
	public static void setTargetActivity(Activity targetActivity) {
	}

	/** Nor a context to bind a store's service with. */
	public static void setContext(Context context) {
	}

	public static void setDebugMode(boolean debugMode) {
		s_debugMode = debugMode;
	}

	public static void setBillingService(Class<? extends BillingService> billingService) {
		s_billingService = billingService;
	}

	public void purchaseItem(String productId) {
		BillingService service;
		try {
			service = s_billingService.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Can't start " + s_billingService.getName(), e);
		}
		service.purchase(s_eventHandler, productId, s_debugMode);
	}
}
