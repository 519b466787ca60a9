/*
 * Stand-in for the AndEngine game engine (not served by any registry): a plain entity tree with no
 * OpenGL, written from the calls this project makes.
 */
package org.andengine.entity;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.color.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the scene: position, rotation, colour and alpha, children in attach order, and the
 * update handlers and modifiers that the engine ticks.
 */
public class Entity implements IEntity {
    protected float mX;
    protected float mY;
    protected float mRotation;
    protected float mRed = 1;
    protected float mGreen = 1;
    protected float mBlue = 1;
    protected float mAlpha = 1;
    protected boolean mVisible = true;
    protected Entity mParent;
    protected final List<Entity> mChildren = new ArrayList<>();
    private final List<IUpdateHandler> mUpdateHandlers = new ArrayList<>();
    private final List<IEntityModifier> mEntityModifiers = new ArrayList<>();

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

    public float getRotation() {
        return mRotation;
    }

    public void setRotation(float pRotation) {
        mRotation = pRotation;
    }

    public void setColor(Color pColor) {
        mRed = pColor.getRed();
        mGreen = pColor.getGreen();
        mBlue = pColor.getBlue();
        mAlpha = pColor.getAlpha();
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
        for (IUpdateHandler handler : new ArrayList<>(mUpdateHandlers)) {
            handler.onUpdate(pSecondsElapsed);
        }
        for (IEntityModifier modifier : new ArrayList<>(mEntityModifiers)) {
            modifier.onUpdate(pSecondsElapsed, this);
            if (modifier.isFinished()) {
                mEntityModifiers.remove(modifier);
            }
        }
        for (Entity child : new ArrayList<>(mChildren)) {
            child.onUpdate(pSecondsElapsed);
        }
    }
}
