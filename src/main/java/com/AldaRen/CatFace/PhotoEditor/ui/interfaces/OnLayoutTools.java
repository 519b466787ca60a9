package com.AldaRen.CatFace.PhotoEditor.ui.interfaces;

/**
 * Tool actions; rotate and zoom take the touch action and show/hide the visibility, while flips and
 * change-photo take none.
 */
public interface OnLayoutTools {
	public void OnRotateL(int action);

	public void OnFlipH();

	public void OnFlipV();

	public void OnRotateR(int action);

	public void OnZoomIn(int action);

	public void OnZoomOut(int action);

	public void OnChangePhoto();

	public void OnRotate360(int action);

	public void OnShowHideLayoutToolsBottom(int visible);
}
