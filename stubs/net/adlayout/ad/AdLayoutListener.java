/* Stand-in for the AdLayout ad service's SDK, which no registry serves: see the README. */
package net.adlayout.ad;

/**
 * Hears what happens to a banner.
 */
public interface AdLayoutListener {
	void onReceiveAd(int adCode);

	void onFailedToReceiveAd(int adCode);

	void onClickAd(int adCode);
}
