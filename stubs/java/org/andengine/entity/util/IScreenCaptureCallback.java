/*
 * Stand-in for the AndEngine game engine (not served by any registry): a plain entity tree with no
 * OpenGL, written from the calls this project makes.
 */
package org.andengine.entity.util;

public interface IScreenCaptureCallback {
    void onScreenCaptured(String pFilePath);

    void onScreenCaptureFailed(String pFilePath, Exception pException);
}
