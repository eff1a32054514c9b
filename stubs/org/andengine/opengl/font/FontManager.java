/* Stand-in for the AndEngine game engine, which no registry serves: see the README. */
package org.andengine.opengl.font;

/**
 * Keeps the engine's fonts; the stand-in has no glyph textures to manage.
 */
public class FontManager {
}
