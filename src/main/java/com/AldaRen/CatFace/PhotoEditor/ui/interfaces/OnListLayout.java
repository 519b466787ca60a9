/*
 * Callback that reports the integer index of a clicked layout item.
 */
package com.AldaRen.CatFace.PhotoEditor.ui.interfaces;

public interface OnListLayout {
	public void OnItemLayoutClick(int index);
}
