/*
 * Two argument-less click callbacks for the top bar: back and save.
 */
package com.AldaRen.CatFace.PhotoEditor.ui.interfaces;

public interface OnToolsTop {
	public void OnBackClick();

	public void OnSaveClick();
}
