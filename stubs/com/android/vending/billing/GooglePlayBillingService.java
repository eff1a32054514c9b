/* Stand-in for the in-app billing service, which can't be had here: see the README. */
package com.android.vending.billing;

/**
 * The billing service of the store.
 */
public class GooglePlayBillingService extends BillingService {
}
