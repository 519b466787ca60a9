package com.AldaRen.CatFace.PhotoEditor.ui.interfaces;

import org.andengine.entity.sprite.Sprite;

/**
 * Sprite events for the tools; the sprite-specific hooks pass both the Sprite and its index.
 */
public interface OnSetSpriteForTools {
	public void onDeleteSprite();

	public void OnPhotoUpPhotoFrame();

	public void OnPhotoDownPhotoFrame();

	public void onSetSpriteForTools(Sprite mSpr, int spr_index);

	public void onScaleUp(Sprite mSpr, int spr_index);

	public void onDoubleClick(Sprite mSpr, int spr_index);

	public void onReload(Sprite mSpr, int spr_index);
}
