/*
 * Stand-in for the AndEngine game engine (not served by any registry): a plain entity tree with no
 * OpenGL, written from the calls this project makes.
 */
package org.andengine.engine.options;

/**
 * GL render settings; the stand-in draws with Canvas, so they are only kept.
 */
public class RenderOptions {
    private boolean mDithering;
    private boolean mMultiSampling;

    public RenderOptions setDithering(boolean pDithering) {
        mDithering = pDithering;
        return this;
    }

    public RenderOptions setMultiSampling(boolean pMultiSampling) {
        mMultiSampling = pMultiSampling;
        return this;
    }
}
