/* Stand-in for the AndEngine game engine, which no registry serves: see the README. */
package org.andengine.audio.sound;

/**
 * Keeps the engine's sounds; the stand-in plays nothing through a device.
 */
public class SoundManager {
}
