/*
 * Stand-in for the AndEngine game engine (not served by any registry): a plain entity tree with no
 * OpenGL, written from the calls this project makes.
 */
package org.andengine.engine.options;

/**
 * Sound settings; the stand-in plays no sound, so they change nothing.
 */
public class AudioOptions {
    public AudioOptions setNeedsSound(boolean pNeedsSound) {
        return this;
    }

    public AudioOptions setNeedsMusic(boolean pNeedsMusic) {
        return this;
    }
}
