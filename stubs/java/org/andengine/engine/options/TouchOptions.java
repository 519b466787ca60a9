/*
 * Stand-in for the AndEngine game engine (not served by any registry): a plain entity tree with no
 * OpenGL, written from the calls this project makes.
 */
package org.andengine.engine.options;

/**
 * Touch settings; every pointer reaches the scene as its own touch, so this changes nothing.
 */
public class TouchOptions {
    public TouchOptions setNeedsMultiTouch(boolean pNeedsMultiTouch) {
        return this;
    }
}
