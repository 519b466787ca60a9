/*
 * Stand-in for the AndEngine game engine (not served by any registry): a plain entity tree with no
 * OpenGL, written from the calls this project makes.
 */
package org.andengine.entity.scene;

import android.graphics.Canvas;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.background.Background;
import org.andengine.input.touch.TouchEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The root of the entity tree. A touch goes to the touch areas that contain it (visible and in this
 * scene), front to back when set so (the last registered first); the first that handles a press
 * keeps the following moves when binding on press is on. Unhandled touches go to the scene touch
 * listener.
 */
public class Scene extends Entity {
    private IOnSceneTouchListener mOnSceneTouchListener;
    private final List<ITouchArea> mTouchAreas = new CopyOnWriteArrayList<>();
    private boolean mTouchAreaBindingOnActionDown;
    private boolean mFrontToBack;
    private ITouchArea mBoundTouchArea;
    private Background mBackground;
    private Camera mCamera;

    public void setOnSceneTouchListener(IOnSceneTouchListener pOnSceneTouchListener) {
        mOnSceneTouchListener = pOnSceneTouchListener;
    }

    public void registerTouchArea(ITouchArea pTouchArea) {
        mTouchAreas.add(pTouchArea);
    }

    public void unregisterTouchArea(ITouchArea pTouchArea) {
        mTouchAreas.remove(pTouchArea);
        if (mBoundTouchArea == pTouchArea) {
            mBoundTouchArea = null;
        }
    }

    public void setTouchAreaBindingOnActionDownEnabled(boolean pEnabled) {
        mTouchAreaBindingOnActionDown = pEnabled;
    }

    public void setOnAreaTouchTraversalFrontToBack() {
        mFrontToBack = true;
    }

    public void setBackground(Background pBackground) {
        mBackground = pBackground;
    }

    /** The camera of the engine showing this scene (set by the engine). */
    public Camera getCamera() {
        return mCamera;
    }

    public void setCamera(Camera pCamera) {
        mCamera = pCamera;
    }

    @Override
    protected void drawSelf(Canvas pCanvas) {
        if (mBackground != null) {
            pCanvas.drawColor(mBackground.getColor());
        }
    }

    public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
        int action = pSceneTouchEvent.getAction();
        if (mBoundTouchArea != null && action != TouchEvent.ACTION_DOWN) {
            ITouchArea bound = mBoundTouchArea;
            if (action == TouchEvent.ACTION_UP || action == TouchEvent.ACTION_CANCEL) {
                mBoundTouchArea = null;
            }
            return touch(bound, pSceneTouchEvent);
        }
        List<ITouchArea> areas = new ArrayList<>(mTouchAreas);
        if (mFrontToBack) {
            Collections.reverse(areas);
        }
        for (ITouchArea area : areas) {
            if (isShown(area) && area.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())
                    && touch(area, pSceneTouchEvent)) {
                if (action == TouchEvent.ACTION_DOWN && mTouchAreaBindingOnActionDown) {
                    mBoundTouchArea = area;
                }
                return true;
            }
        }
        return mOnSceneTouchListener != null && mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
    }

    private static boolean touch(ITouchArea pArea, TouchEvent pEvent) {
        float[] local = pArea.convertSceneCoordinatesToLocalCoordinates(pEvent.getX(), pEvent.getY());
        return pArea.onAreaTouched(pEvent, local[0], local[1]);
    }

    private boolean isShown(ITouchArea pArea) {
        if (!(pArea instanceof Entity)) {
            return true;
        }
        IEntity entity = (IEntity) pArea;
        while (entity != null) {
            if (!((Entity) entity).isVisible()) {
                return false;
            }
            if (entity == this) {
                return true;
            }
            entity = entity.getParent();
        }
        return false;
    }
}
