/*
 * Stand-in for the AndEngine game engine (not served by any registry): a plain entity tree with no
 * OpenGL, written from the calls this project makes.
 */
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.andengine.opengl.texture.region.ITextureRegion;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Makes a texture region from a bitmap, keeping its atlas in the given list so that the owner can
 * unload it; null when there is no image.
 */
public class BitmapTextureAtlasTextureRegionFactory {

    public static ITextureRegion createFromBitmap(Bitmap pBitmap, List<BitmapTextureAtlas> pListAtlas) {
        if (pBitmap == null) {
            return null;
        }
        BitmapTextureAtlas atlas = new BitmapTextureAtlas(pBitmap);
        pListAtlas.add(atlas);
        return atlas.createTextureRegion();
    }

    public static ITextureRegion createFromAsset(Context pContext, String pAssetPath, List<BitmapTextureAtlas> pListAtlas) {
        try (InputStream in = pContext.getAssets().open(pAssetPath)) {
            return createFromBitmap(BitmapFactory.decodeStream(in), pListAtlas);
        } catch (IOException e) {
            return null;
        }
    }
}
