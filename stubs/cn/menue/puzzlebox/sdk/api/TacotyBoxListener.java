/* Stand-in for the game hall app's SDK, which no registry serves: see the README. */
package cn.menue.puzzlebox.sdk.api;

/**
 * Hears how a call to the hall app went.
 */
public interface TacotyBoxListener {
	void listenerSucceed();

	void launchFailed(int reason);
}
