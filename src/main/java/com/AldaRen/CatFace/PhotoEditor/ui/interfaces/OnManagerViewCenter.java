/*
 * Single argument-less callback, onHideViewCenter, for the implementing listener.
 */
package com.AldaRen.CatFace.PhotoEditor.ui.interfaces;

public interface OnManagerViewCenter {
	public void onHideViewCenter();
}
