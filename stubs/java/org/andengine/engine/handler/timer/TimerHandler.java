/*
 * Stand-in for the AndEngine game engine (not served by any registry): a plain entity tree with no
 * OpenGL, written from the calls this project makes.
 */
package org.andengine.engine.handler.timer;

import org.andengine.engine.handler.IUpdateHandler;

/**
 * Calls its callback once the given seconds have passed; with auto reset, again every period.
 */
public class TimerHandler implements IUpdateHandler {
    private final float mTimerSeconds;
    private final boolean mAutoReset;
    private final ITimerCallback mTimerCallback;
    private float mSecondsPassed;
    private boolean mTimerCallbackTriggered;

    public TimerHandler(float pTimerSeconds, boolean pAutoReset, ITimerCallback pTimerCallback) {
        mTimerSeconds = pTimerSeconds;
        mAutoReset = pAutoReset;
        mTimerCallback = pTimerCallback;
    }

    @Override
    public void onUpdate(float pSecondsElapsed) {
        if (mTimerCallbackTriggered && !mAutoReset) {
            return;
        }
        mSecondsPassed += pSecondsElapsed;
        while (mSecondsPassed >= mTimerSeconds) {
            mSecondsPassed -= mTimerSeconds;
            mTimerCallbackTriggered = true;
            mTimerCallback.onTimePassed(this);
            if (!mAutoReset) {
                return;
            }
        }
    }

    @Override
    public void reset() {
        mSecondsPassed = 0;
        mTimerCallbackTriggered = false;
    }
}
