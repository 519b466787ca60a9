/*
 * Loads a background image from a file path and scales it to cover the wallpaper. It then slides
 * the image horizontally as the wallpaper offset changes. reloadBackground sets the sprite and the
 * scroll range that onOffsetsChanged reads, and it releases any previous atlases and sprite first.
 */
package com.AldaRen.CatFace.PhotoEditor.ui.livewallpaper;

import base.libs.andengine.ConfigScreen;

import dg.baselivewallpaperandengine.BaseObjectLibsWallpaper;
import dg.baselivewallpaperandengine.ConfigLibsWallpaper;
import dg.baselivewallpaperandengine.MainBaseLiveWallpaperService;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;

public class Background extends BaseObjectLibsWallpaper {

    /**
     * Width by which the sprite exceeds the camera, which is the distance it can scroll. It stays
     * zero until a background loads.
     */
    float w_scroll = 0;
    Sprite mSpriteBG = null;
    float scaleX = 0;
    float scaleY = 0;

    public Background(MainBaseLiveWallpaperService mMainBaseLiveWallpaperService) {
        super(mMainBaseLiveWallpaperService);
    }
    ITextureRegion bgTTR;

    public void reloadBackground(Rectangle mRectangleBg, String pathFile) {


        // Unload the previous image's atlases and remove its sprite, so that repeated reloads do
        // not stack textures or sprites.
        if (mListBitmapTextureAtlas != null) {
            for (BitmapTextureAtlas mBitmapTextureAtlas : mListBitmapTextureAtlas) {
                mBitmapTextureAtlas.unload();
            }
            mListBitmapTextureAtlas.clear();
        }

        if (mSpriteBG != null) {
            mMainBaseLiveWallpaperService.removeEntity(mSpriteBG);
        }




		/*=========load background======== */
        bgTTR = mMainBaseLiveWallpaperService.loadTextureRegion(pathFile, ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENHEIGHT, mListBitmapTextureAtlas);
        if (bgTTR != null) {
            float newH = ConfigLibsWallpaper.CAMERA_HEIGHT_REAL;
            // Fit the height first, and widen if the width falls short. For example, a 1000x2000
            // region on a 1080x1920 camera gives newW 960. That is below 1080, so the width
            // becomes 1180, the height becomes 2360, and w_scroll is 100.
            float newW = (bgTTR.getWidth() * newH) / bgTTR.getHeight();
            if (newW < ConfigLibsWallpaper.CAMERA_WIDTH_REAL) {
                newW = ConfigLibsWallpaper.CAMERA_WIDTH_REAL + 100;
                newH = (bgTTR.getHeight() * newW) / bgTTR.getWidth();
            }
            scaleX = newW / bgTTR.getWidth();
            scaleY = newH / bgTTR.getHeight();
            w_scroll = newW - ConfigLibsWallpaper.CAMERA_WIDTH_REAL;

            mSpriteBG = new Sprite(0, 0, newW, newH, bgTTR, mVertexBufferObjectManager);

            mRectangleBg.attachChild(mSpriteBG);
        }
    }

    public void onOffsetsChanged(float pXOffset) {
        // Android wallpaper offsets run from 0 to 1, so the sprite shifts left by 0 up to w_scroll
        // pixels.
        float x = w_scroll * pXOffset;
        if (mSpriteBG != null)
            mSpriteBG.setPosition(-x, mSpriteBG.getY());
    }

}
