/*
 * Stand-in for the AndEngine game engine (not served by any registry): a plain entity tree with no
 * OpenGL, written from the calls this project makes.
 */
package org.andengine.opengl.texture.region;

import android.graphics.Bitmap;

public class TextureRegion implements ITextureRegion {
    private final Bitmap mBitmap;

    public TextureRegion(Bitmap pBitmap) {
        mBitmap = pBitmap;
    }

    @Override
    public float getWidth() {
        return mBitmap.getWidth();
    }

    @Override
    public float getHeight() {
        return mBitmap.getHeight();
    }

    @Override
    public Bitmap getBitmap() {
        return mBitmap;
    }
}
