/*
 * Callbacks from TacotyAnimatedSprite when its animation shows a new frame, runs out without
 * looping, or is stopped early.
 */
package com.brarirel.games.wordhell.entity;

public interface ITacotyAnimatedSpriteListener 
{
	public void onAnimationFrame(TacotyAnimatedSprite p_sprite, int p_frame);
	public void onAnimationEnds(TacotyAnimatedSprite p_sprite);
	public void onAnimationStopped(TacotyAnimatedSprite p_sprite, int p_frame);
}
