/* Stand-in for the AndEngine game engine, which no registry serves: see the README. */
package org.andengine.opengl.vbo;

/**
 * Keeps the engine's vertex buffers; the stand-in draws nothing and has none.
 */
public class VertexBufferObjectManager {
}
