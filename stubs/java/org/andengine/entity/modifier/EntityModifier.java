/*
 * Stand-in for the AndEngine game engine (not served by any registry): a plain entity tree with no
 * OpenGL, written from the calls this project makes.
 */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Moves a value from one end to the other over a duration, then calls onModifierFinished once.
 */
public abstract class EntityModifier implements IEntityModifier {
    private final float mDuration;
    private float mSecondsElapsed;
    private boolean mFinished;

    protected EntityModifier(float pDuration) {
        mDuration = pDuration;
    }

    @Override
    public final void onUpdate(float pSecondsElapsed, IEntity pItem) {
        if (mFinished) {
            return;
        }
        mSecondsElapsed = Math.min(mDuration, mSecondsElapsed + pSecondsElapsed);
        onSetValue(pItem, mDuration <= 0 ? 1 : mSecondsElapsed / mDuration);
        if (mSecondsElapsed >= mDuration) {
            mFinished = true;
            onModifierFinished(pItem);
        }
    }

    @Override
    public boolean isFinished() {
        return mFinished;
    }

    protected abstract void onSetValue(IEntity pItem, float pPercentageDone);

    protected void onModifierFinished(IEntity pItem) {
    }
}
