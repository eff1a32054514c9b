/* Stand-in for the in-app billing service, which can't be had here: see the README. */
package com.android.vending.billing;

import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers a purchase request to the event handler: the message's what is the purchase state
 * (0 purchased, 1 canceled, 2 refunded) and its obj a JsonResponse with the product's order. With
 * no store to pay at, every purchase comes back canceled.
 */
public abstract class BillingService {
	public static final int PURCHASED = 0;
	public static final int CANCELED = 1;
	public static final int REFUNDED = 2;

	public static class JsonOrders {
		public String productId;

		public JsonOrders(String productId) {
			this.productId = productId;
		}
	}

	public static class JsonResponse {
		public List<JsonOrders> orders = new ArrayList<JsonOrders>();
	}

	/** The state a purchase of productId ends in. */
	protected int requestPurchase(String productId) {
		return CANCELED;
	}

	void purchase(Handler eventHandler, String productId, boolean debugMode) {
		Log.i(getClass().getSimpleName(), "purchase " + productId + (debugMode ? " in debug mode" : ""));
		JsonResponse response = new JsonResponse();
		response.orders.add(new JsonOrders(productId));
		eventHandler.sendMessage(eventHandler.obtainMessage(requestPurchase(productId), response));
	}
}
