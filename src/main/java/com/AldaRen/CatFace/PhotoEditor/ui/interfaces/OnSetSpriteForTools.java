package com.AldaRen.CatFace.PhotoEditor.ui.interfaces;

import org.andengine.entity.sprite.Sprite;

/**
 * Sprite events for the tools; the sprite-specific hooks pass both the Sprite and its type.
 */
public interface OnSetSpriteForTools {
	public void onDeleteSprite();

	public void OnPhotoUpPhotoFrame();

	public void OnPhotoDownPhotoFrame();

	public void onSetSpriteForTools(Sprite mSprite, int type);

	public void onScaleUp(Sprite mSprite, int type);

	public void onDoubleClick(Sprite mSprite, int type);

	public void onReload(Sprite mSprite, int type);
}
