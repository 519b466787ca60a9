/*
 * Callback that receives a finished Bitmap through onCompleted.
 */
package com.AldaRen.CatFace.PhotoEditor.ui.interfaces;

import android.graphics.Bitmap;

public interface IBitmap {
    public void onCompleted(Bitmap bitmap);
}
