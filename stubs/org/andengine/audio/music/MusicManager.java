/* Stand-in for the AndEngine game engine, which no registry serves: see the README. */
package org.andengine.audio.music;

/**
 * Keeps the engine's music; the stand-in plays nothing through a device.
 */
public class MusicManager {
}
