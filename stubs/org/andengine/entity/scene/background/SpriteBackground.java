/* Stand-in for the AndEngine game engine, which no registry serves: see the README. */
package org.andengine.entity.scene.background;

import org.andengine.entity.sprite.Sprite;

/**
 * A scene's background made of one sprite; the stand-in draws no background.
 */
public class SpriteBackground {
	public SpriteBackground(Sprite pSprite) {
	}
}
