/* Stand-in for the AdLayout ad service's SDK, which no registry serves: see the README. */
package net.adlayout.ad.manager;

/**
 * The ad service's connection; the stand-in has none to close.
 */
public class AdManager {
	public static void onDestroy() {
	}
}
