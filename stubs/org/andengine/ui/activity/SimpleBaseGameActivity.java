/* Stand-in for the AndEngine game engine, which no registry serves: see the README. */
package org.andengine.ui.activity;

import org.andengine.entity.scene.Scene;

/**
 * A game activity that makes its resources, then its first scene, which the engine shows.
 */
public abstract class SimpleBaseGameActivity extends BaseGameActivity {
	protected abstract void onCreateResources();

	protected abstract Scene onCreateScene();

	@Override
	protected void onCreateGame() {
		onCreateResources();
		getEngine().setScene(onCreateScene());
	}
}
