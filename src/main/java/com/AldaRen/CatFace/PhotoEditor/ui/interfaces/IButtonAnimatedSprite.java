/*
 * Button callbacks for an AnimatedSprite. Each touch phase (down, up, move, move-out, click)
 * receives the sprite and returns an AnimatedSprite.
 */
package com.AldaRen.CatFace.PhotoEditor.ui.interfaces;

import org.andengine.entity.sprite.AnimatedSprite;

public interface IButtonAnimatedSprite {
	public AnimatedSprite onDown(AnimatedSprite mAnimatedSprite);
	public AnimatedSprite onUp(AnimatedSprite mAnimatedSprite);
	public AnimatedSprite onMove(AnimatedSprite mAnimatedSprite);
	public AnimatedSprite onMoveOut(AnimatedSprite mAnimatedSprite);
	public AnimatedSprite onClick(AnimatedSprite mAnimatedSprite);
}
