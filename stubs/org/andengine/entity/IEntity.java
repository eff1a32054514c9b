/* Stand-in for the AndEngine game engine, which no registry serves: see the README. */
package org.andengine.entity;

/**
 * What an entity modifier acts on.
 */
public interface IEntity {
	void setY(float pY);
}
