/*
 * Loads one 64×64 star texture when constructed; each addTouch builds a new sprite from it on the
 * shape passed in. An AlphaModifier fades the sprite from 1 to 0, and when the fade ends the
 * sprite is handed to the wallpaper service's removeEntity.
 */
package com.AldaRen.CatFace.PhotoEditor.ui.livewallpaper;

import dg.baselivewallpaperandengine.BaseObjectLibsWallpaper;
import dg.baselivewallpaperandengine.MainBaseLiveWallpaperService;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * A star appears where the wallpaper is touched, fades out, then leaves the scene.
 */
public class StarEffects extends BaseObjectLibsWallpaper {

    /**
     * In seconds, as AndEngine modifier durations are.
     */
    static final float DURATION_FADE = 1f;

    ITextureRegion mStarTTR;

    public StarEffects(MainBaseLiveWallpaperService mMainBaseLiveWallpaperService, RectangularShape mRectangularShape) {
        super(mMainBaseLiveWallpaperService);
        // Loaded once and shared by every star sprite.
        mStarTTR = loadTextureRegion("live_wallpaper/", "star.png", 64, 64, mListBitmapTextureAtlas);
    }

    public void addTouch(float x, float y, RectangularShape mRectangularShape) {
        // The star is centred on the touch point.
        final Sprite mSprite = new Sprite(x - mStarTTR.getWidth() / 2, y - mStarTTR.getHeight() / 2, mStarTTR, mVertexBufferObjectManager);
        // The fade runs from fully opaque to fully transparent over DURATION_FADE.
        mSprite.registerEntityModifier(new AlphaModifier(DURATION_FADE, 1f, 0f) {
            @Override
            protected void onModifierFinished(IEntity pItem) {
                super.onModifierFinished(pItem);
                // Taking each faded star away keeps the scene from growing with every touch.
                mMainBaseLiveWallpaperService.removeEntity(mSprite);
            }
        });
        // A child's position is relative to its parent, so x and y are in the given shape's
        // coordinates.
        mRectangularShape.attachChild(mSprite);
    }
}
