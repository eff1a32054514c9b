/* Stand-in for the AndEngine game engine, which no registry serves: see the README. */
package org.andengine.entity.scene.background;

import org.andengine.entity.sprite.Sprite;

/**
 * A scene's background made of one sprite.
 */
public class SpriteBackground {
	private final Sprite mSprite;

	public SpriteBackground(Sprite pSprite) {
		mSprite = pSprite;
	}

	public Sprite getSprite() {
		return mSprite;
	}
}
