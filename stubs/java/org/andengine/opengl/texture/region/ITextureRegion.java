/*
 * Stand-in for the AndEngine game engine (not served by any registry): a plain entity tree with no
 * OpenGL, written from the calls this project makes.
 */
package org.andengine.opengl.texture.region;

import android.graphics.Bitmap;

public interface ITextureRegion {
    float getWidth();

    float getHeight();

    /** The stand-in keeps the region's pixels as a Bitmap. */
    Bitmap getBitmap();
}
