/*
 * Every five seconds, spawns a sprite just above the top of a parent shape. The sprite is rotated
 * toward its direction of travel and moved 600 pixels left or right while falling to the camera's
 * bottom, over a random duration. It is removed once the move ends. The constructor loads the
 * texture and registers the repeating timer on the service's scene, so that scene must already
 * exist when this object is built.
 */
package com.AldaRen.CatFace.PhotoEditor.ui.livewallpaper;

import dg.baselivewallpaperandengine.BaseObjectLibsWallpaper;
import dg.baselivewallpaperandengine.ConfigLibsWallpaper;
import dg.baselivewallpaperandengine.MainBaseLiveWallpaperService;

import mylibsutil.util.UtilLib;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

public class SaoBang extends BaseObjectLibsWallpaper {
    public SaoBang(MainBaseLiveWallpaperService mMainBaseLiveWallpaperService, RectangularShape mRectangularShape) {
        super(mMainBaseLiveWallpaperService);

        pw = mRectangularShape.getWidth();

        mStarTTR = loadTextureRegion("live_wallpaper/", "sao_bang.png", 64, 100, mListBitmapTextureAtlas);
        handlerAddSaoBang(mRectangularShape);
    }

    TimerHandler mTimerHandler;
    float pw = 0;
    ITextureRegion mStarTTR;

    public void handlerAddSaoBang(final RectangularShape mRectangularShape) {
        // The true flag makes the timer repeat, so one sprite is added on every 5-second tick.
        mTimerHandler = new TimerHandler(5f, true, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                addSaoBang(mRectangularShape);
            }
        });

        mMainBaseLiveWallpaperService.getmScene().registerUpdateHandler(mTimerHandler);
    }

    public void addSaoBang(final RectangularShape mRectangularShape) {

        float pX = UtilLib.getInstance().getRandomIndex(100, (int) mRectangularShape.getWidth());
        // Start one texture height above the top, fully outside the visible area.
        float pY = -mStarTTR.getHeight();

        // Horizontal travel is 600 in either direction, chosen at random. For example, pX 300 ends
        // at 900 or at -300.
        float pToX = pX + 600;
        if (UtilLib.getInstance().getRandomIndex(0, 1) == 0)
            pToX = pX - 600;

        float pToY = ConfigLibsWallpaper.CAMERA_HEIGHT_REAL;
        float pDuration = UtilLib.getInstance().getRandomIndex(1, 3);
        final Sprite mSprite = new Sprite(pX, pY, mStarTTR, mVertexBufferObjectManager);


        final float deltaX = pToX - pX;
        final float deltaY = pToY - pY;
        final float degree = (float) Math.atan2(deltaY, deltaX);
        // atan2 gives the heading in radians, and converting to degrees then subtracting 90 aligns
        // the texture with its path. A straight-down heading of 90 degrees gives a rotation of
        // about 0.
        float angle = (float) (180 * degree / 3.14 - 90);

        mSprite.setRotation(angle);
        /** Taọ duong bay */
        MoveModifier moveModifier = new MoveModifier(pDuration, pX, pToX, pY, pToY) {
            @Override
            protected void onModifierFinished(IEntity pItem) {
                super.onModifierFinished(pItem);

                // Removing each sprite on arrival keeps finished sprites from piling up under the
                // parent.
                mMainBaseLiveWallpaperService.removeEntity(mSprite);
            }
        };

        mSprite.registerEntityModifier(moveModifier);
       /** add to ParentObject */
        mRectangularShape.attachChild(mSprite);


    }


}
