/* Stand-in for the AndEngine game engine, which no registry serves: see the README. */
package org.andengine.opengl.texture;

/**
 * Keeps the engine's textures; the stand-in has no graphics card to load them on.
 */
public class TextureManager {
}
