/* Stand-in for the AndEngine game engine, which no registry serves: see the README. */
package org.andengine.util;

public enum HorizontalAlign {
	LEFT, CENTER, RIGHT
}
