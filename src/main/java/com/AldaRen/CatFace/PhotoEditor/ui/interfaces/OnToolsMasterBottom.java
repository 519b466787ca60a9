/*
 * Argument-less click callbacks, one for each bottom-toolbar action, running from layout and
 * add-photo through filter, effect and frame to share.
 */
package com.AldaRen.CatFace.PhotoEditor.ui.interfaces;

public interface OnToolsMasterBottom {
	public void OnLayoutClick();

	public void OnAddPhotoClick();

	public void OnCropClick();

	public void OnTextClick();

	public void OnStickerClick();

	public void OnFilterClick();

	public void OnColorClick();

	public void OnBlurClick();

	public void OnEffectClick();

	public void OnFrameClick();

	public void OnShareClick();
}
