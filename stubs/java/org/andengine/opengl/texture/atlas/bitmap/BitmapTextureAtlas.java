/*
 * Stand-in for the AndEngine game engine (not served by any registry): a plain entity tree with no
 * OpenGL, written from the calls this project makes.
 */
package org.andengine.opengl.texture.atlas.bitmap;

import android.graphics.Bitmap;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;

/**
 * Holds the bitmap of one loaded image; unload() lets its pixels go.
 */
public class BitmapTextureAtlas {
    private Bitmap mBitmap;

    public BitmapTextureAtlas(Bitmap pBitmap) {
        mBitmap = pBitmap;
    }

    public ITextureRegion createTextureRegion() {
        return new TextureRegion(mBitmap);
    }

    public boolean isLoaded() {
        return mBitmap != null;
    }

    public void unload() {
        mBitmap = null;
    }
}
