/*
 * Two argument-less callbacks, showLoadingCompleted and closeLoadingCompleted, for a loading
 * listener.
 */
package com.AldaRen.CatFace.PhotoEditor.ui.interfaces;

public interface ILoading {
	void showLoadingCompleted();
	void closeLoadingCompleted();
}
