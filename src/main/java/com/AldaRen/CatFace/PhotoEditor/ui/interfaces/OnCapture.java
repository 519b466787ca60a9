/*
 * Result callback where onSuccess receives a photo path string and onFail receives nothing.
 */
package com.AldaRen.CatFace.PhotoEditor.ui.interfaces;

public interface OnCapture {
	public void onSuccess(String mPathPhoto);

	public void onFail();
}
