package com.AldaRen.CatFace.PhotoEditor.ui.interfaces;

/**
 * Tool actions; rotate, zoom and show/hide take the sprite id, while flips and change-photo take
 * none.
 */
public interface OnLayoutTools {
	public void OnRotateL(int idSprite);

	public void OnFlipH();

	public void OnFlipV();

	public void OnRotateR(int idSprite);

	public void OnZoomIn(int idSprite);

	public void OnZoomOut(int idSprite);

	public void OnChangePhoto();

	public void OnRotate360(int idSprite);

	public void OnShowHideLayoutToolsBottom(int idSprite);
}
