/*
 * Callback that reports a clicked frame item by its file path rather than by index.
 */
package com.AldaRen.CatFace.PhotoEditor.ui.interfaces;

public interface OnListFrame {
	public void OnItemFrameClick(String pathFile);
}
