/*
 * Single callback that reports the index of a clicked frame item.
 */
package com.AldaRen.CatFace.PhotoEditor.ui.interfaces;

public interface OnFrame {
	public void onItemFrameClick(int index);
}
