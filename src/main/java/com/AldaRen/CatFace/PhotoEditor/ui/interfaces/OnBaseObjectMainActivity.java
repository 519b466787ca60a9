/*
 * Two argument-less hooks, onAttach and onLoadResource, for implementing objects.
 */
package com.AldaRen.CatFace.PhotoEditor.ui.interfaces;

public interface OnBaseObjectMainActivity {
	void onAttach();
	void onLoadResource();
}
