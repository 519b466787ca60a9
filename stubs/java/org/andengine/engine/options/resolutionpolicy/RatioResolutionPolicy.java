/*
 * Stand-in for the AndEngine game engine (not served by any registry): a plain entity tree with no
 * OpenGL, written from the calls this project makes.
 */
package org.andengine.engine.options.resolutionpolicy;

/**
 * Keeps the camera's aspect ratio; the stand-in's view stretches the camera over itself instead.
 */
public class RatioResolutionPolicy {
    public RatioResolutionPolicy(float pWidthRatio, float pHeightRatio) {
    }
}
