package com.AldaRen.CatFace.PhotoEditor.ui.interfaces;

import android.graphics.Bitmap;

/**
 * Outcome callback for an image load: a Bitmap on success, nothing on failure.
 */
public interface OnLoadImageFromURL {
	public void onCompleted(Bitmap mBitmap);

	public void onFail();
}
