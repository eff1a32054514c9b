/* Stand-in for the AndEngine game engine, which no registry serves: see the README. */
package org.andengine.audio.sound;

import android.content.Context;

import java.io.IOException;

/**
 * Loads sounds from the assets, where a missing file is an IOException, or from the resources.
 */
public class SoundFactory {
	public static Sound createSoundFromAsset(SoundManager pSoundManager, Context pContext, String pAssetPath)
			throws IOException {
		pContext.getAssets().open(pAssetPath).close();
		return new Sound();
	}

	public static Sound createSoundFromResource(SoundManager pSoundManager, Context pContext, int pSoundResID) {
		pContext.getResources().getResourceName(pSoundResID);
		return new Sound();
	}
}
