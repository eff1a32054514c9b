/* Stand-in for the AndEngine game engine, which no registry serves: see the README. */
package org.andengine.entity.text;

public enum AutoWrap {
	NONE, WORDS
}
