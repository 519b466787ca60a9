/*
 * Stand-in for the AndEngine game engine (not served by any registry): a plain entity tree with no
 * OpenGL, written from the calls this project makes.
 */
package org.andengine.engine.options;

/**
 * GL render settings; the stand-in draws with Canvas, so they change nothing.
 */
public class RenderOptions {
    public RenderOptions setDithering(boolean pDithering) {
        return this;
    }

    public RenderOptions setMultiSampling(boolean pMultiSampling) {
        return this;
    }
}
