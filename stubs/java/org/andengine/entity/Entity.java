/*
 * Stand-in for the AndEngine game engine (not served by any registry): a plain entity tree with no
 * OpenGL, written from the calls this project makes.
 */
package org.andengine.entity;

import android.graphics.Canvas;
import android.graphics.Matrix;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.color.Color;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A node of the scene: position (its top left), rotation and scale about its centre, colour and
 * alpha, visibility, children drawn in attach order, and the update handlers and modifiers that the
 * engine ticks. Lists are copy-on-write, as entities are built on background threads too.
 */
public class Entity implements IEntity {
    protected float mX;
    protected float mY;
    protected float mRotation;
    protected float mScaleX = 1;
    protected float mScaleY = 1;
    protected float mRed = 1;
    protected float mGreen = 1;
    protected float mBlue = 1;
    protected float mAlpha = 1;
    protected boolean mVisible = true;
    protected Entity mParent;
    protected final List<Entity> mChildren = new CopyOnWriteArrayList<>();
    private final List<IUpdateHandler> mUpdateHandlers = new CopyOnWriteArrayList<>();
    private final List<IEntityModifier> mEntityModifiers = new CopyOnWriteArrayList<>();

    public Entity() {
    }

    public Entity(float pX, float pY) {
        mX = pX;
        mY = pY;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public void setPosition(float pX, float pY) {
        mX = pX;
        mY = pY;
    }

    public void setX(float pX) {
        mX = pX;
    }

    public void setY(float pY) {
        mY = pY;
    }

    public float getScaleX() {
        return mScaleX;
    }

    public float getScaleY() {
        return mScaleY;
    }

    public void setScale(float pScale) {
        mScaleX = pScale;
        mScaleY = pScale;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void setVisible(boolean pVisible) {
        mVisible = pVisible;
    }

    public float getRotation() {
        return mRotation;
    }

    public void setRotation(float pRotation) {
        mRotation = pRotation;
    }

    public void setColor(Color pColor) {
        setColor(pColor.getRed(), pColor.getGreen(), pColor.getBlue(), pColor.getAlpha());
    }

    public void setColor(float pRed, float pGreen, float pBlue) {
        setColor(pRed, pGreen, pBlue, mAlpha);
    }

    public void setColor(float pRed, float pGreen, float pBlue, float pAlpha) {
        mRed = pRed;
        mGreen = pGreen;
        mBlue = pBlue;
        mAlpha = pAlpha;
    }

    public Color getColor() {
        return new Color(mRed, mGreen, mBlue, mAlpha);
    }

    public float getAlpha() {
        return mAlpha;
    }

    public void setAlpha(float pAlpha) {
        mAlpha = pAlpha;
    }

    @Override
    public IEntity getParent() {
        return mParent;
    }

    public int getChildCount() {
        return mChildren.size();
    }

    public IEntity getChildByIndex(int pIndex) {
        return mChildren.get(pIndex);
    }

    public void attachChild(IEntity pEntity) {
        Entity child = (Entity) pEntity;
        if (child.mParent != null) {
            child.detachSelf();
        }
        child.mParent = this;
        mChildren.add(child);
    }

    public boolean detachChild(IEntity pEntity) {
        if (mChildren.remove(pEntity)) {
            ((Entity) pEntity).mParent = null;
            return true;
        }
        return false;
    }

    @Override
    public boolean detachSelf() {
        return mParent != null && mParent.detachChild(this);
    }

    public void detachChildren() {
        for (Entity child : mChildren) {
            child.mParent = null;
        }
        mChildren.clear();
    }

    public void registerUpdateHandler(IUpdateHandler pUpdateHandler) {
        mUpdateHandlers.add(pUpdateHandler);
    }

    public void registerEntityModifier(IEntityModifier pEntityModifier) {
        mEntityModifiers.add(pEntityModifier);
    }

    /**
     * Ticks the handlers, then the modifiers (dropping finished ones), then the children. Lists
     * are copied first, so a callback may attach or detach entities.
     */
    public void onUpdate(float pSecondsElapsed) {
        for (IUpdateHandler handler : mUpdateHandlers) {
            handler.onUpdate(pSecondsElapsed);
        }
        for (IEntityModifier modifier : mEntityModifiers) {
            modifier.onUpdate(pSecondsElapsed, this);
            if (modifier.isFinished()) {
                mEntityModifiers.remove(modifier);
            }
        }
        for (Entity child : mChildren) {
            child.onUpdate(pSecondsElapsed);
        }
    }

    /** The point that rotation and scale turn about; shapes give their centre. */
    protected float getCenterX() {
        return 0;
    }

    protected float getCenterY() {
        return 0;
    }

    /** This entity's transform into its parent's coordinates. */
    protected Matrix getLocalToParentMatrix() {
        Matrix matrix = new Matrix();
        matrix.preTranslate(mX, mY);
        matrix.preRotate(mRotation, getCenterX(), getCenterY());
        matrix.preScale(mScaleX, mScaleY, getCenterX(), getCenterY());
        return matrix;
    }

    public Matrix getLocalToSceneMatrix() {
        Matrix matrix = mParent == null ? new Matrix() : mParent.getLocalToSceneMatrix();
        matrix.preConcat(getLocalToParentMatrix());
        return matrix;
    }

    public float[] convertLocalCoordinatesToSceneCoordinates(float pX, float pY) {
        float[] point = {pX, pY};
        getLocalToSceneMatrix().mapPoints(point);
        return point;
    }

    public float[] convertSceneCoordinatesToLocalCoordinates(float pX, float pY) {
        Matrix inverse = new Matrix();
        getLocalToSceneMatrix().invert(inverse);
        float[] point = {pX, pY};
        inverse.mapPoints(point);
        return point;
    }

    /** Draws this entity and its children, when visible, in its parent's coordinates. */
    public void draw(Canvas pCanvas) {
        if (!mVisible) {
            return;
        }
        int save = pCanvas.save();
        pCanvas.concat(getLocalToParentMatrix());
        onManagedDraw(pCanvas);
        pCanvas.restoreToCount(save);
    }

    /** Draws itself, then its children, in local coordinates. */
    protected void onManagedDraw(Canvas pCanvas) {
        drawSelf(pCanvas);
        for (Entity child : mChildren) {
            child.draw(pCanvas);
        }
    }

    protected void drawSelf(Canvas pCanvas) {
    }
}
