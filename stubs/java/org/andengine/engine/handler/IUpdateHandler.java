/*
 * Stand-in for the AndEngine game engine (not served by any registry): a plain entity tree with no
 * OpenGL, written from the calls this project makes.
 */
package org.andengine.engine.handler;

public interface IUpdateHandler {
    void onUpdate(float pSecondsElapsed);

    void reset();
}
