/* Stand-in for the AndEngine game engine, which no registry serves: see the README. */
package org.andengine.audio.music;

import android.content.Context;

import java.io.IOException;

/**
 * Loads music from the assets or from the resources; a missing file is an IOException.
 */
public class MusicFactory {
	public static Music createMusicFromAsset(MusicManager pMusicManager, Context pContext, String pAssetPath)
			throws IOException {
		pContext.getAssets().open(pAssetPath).close();
		return new Music();
	}

	public static Music createMusicFromResource(MusicManager pMusicManager, Context pContext, int pMusicResID)
			throws IOException {
		pContext.getResources().openRawResourceFd(pMusicResID).close();
		return new Music();
	}
}
