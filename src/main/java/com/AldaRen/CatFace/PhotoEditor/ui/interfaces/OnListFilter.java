/*
 * Callback that reports the integer index of a clicked filter item.
 */
package com.AldaRen.CatFace.PhotoEditor.ui.interfaces;

public interface OnListFilter {
	public void OnItemFilterClick(int index);
}
