/*
 * Stand-in for the AndEngine game engine (not served by any registry): a plain entity tree with no
 * OpenGL, written from the calls this project makes.
 */
package org.andengine.opengl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.ui.activity.BaseGameActivity;

/**
 * A plain View that draws the engine's scene with Canvas, the camera stretched over the view, and
 * hands its touches to the scene in camera coordinates.
 */
public class RenderSurfaceView extends View {
    private Engine mEngine;

    public RenderSurfaceView(Context pContext) {
        super(pContext);
    }

    public RenderSurfaceView(Context pContext, AttributeSet pAttrs) {
        super(pContext, pAttrs);
    }

    public void setRenderer(Engine pEngine, BaseGameActivity pRendererListener) {
        mEngine = pEngine;
        pEngine.setRenderView(this);
    }

    private float scaleX() {
        return getWidth() / mEngine.getCamera().getWidth();
    }

    private float scaleY() {
        return getHeight() / mEngine.getCamera().getHeight();
    }

    @Override
    protected void onDraw(Canvas pCanvas) {
        Scene scene = mEngine == null ? null : mEngine.getScene();
        if (scene != null) {
            int save = pCanvas.save();
            pCanvas.scale(scaleX(), scaleY());
            scene.draw(pCanvas);
            pCanvas.restoreToCount(save);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent pEvent) {
        Scene scene = mEngine == null ? null : mEngine.getScene();
        if (scene == null) {
            return false;
        }
        scene.onSceneTouchEvent(new TouchEvent(pEvent.getX() / scaleX(), pEvent.getY() / scaleY(), pEvent.getActionMasked(), pEvent));
        return true;
    }
}
