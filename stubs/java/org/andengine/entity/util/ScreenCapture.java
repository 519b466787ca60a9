/*
 * Stand-in for the AndEngine game engine (not served by any registry): a plain entity tree with no
 * OpenGL, written from the calls this project makes.
 */
package org.andengine.entity.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Captures a region of the screen to a file: the scene it is attached to is drawn into a bitmap
 * of the camera's size, and the region is cut from it. As on GL, the region's y counts from the
 * bottom of the screen. A ".png" file is written as PNG, any other as JPEG.
 */
public class ScreenCapture extends Entity {

    public void capture(int pCaptureX, int pCaptureY, int pCaptureWidth, int pCaptureHeight, String pFilePath, IScreenCaptureCallback pCallback) {
        try {
            IEntity root = this;
            while (root.getParent() != null) {
                root = root.getParent();
            }
            Scene scene = (Scene) root;
            Camera camera = scene.getCamera();
            Bitmap screen = Bitmap.createBitmap((int) camera.getWidth(), (int) camera.getHeight(), Bitmap.Config.ARGB_8888);
            scene.draw(new Canvas(screen));
            int top = screen.getHeight() - pCaptureY - pCaptureHeight;
            Bitmap region = Bitmap.createBitmap(screen, pCaptureX, top, pCaptureWidth, pCaptureHeight);
            try (OutputStream out = new FileOutputStream(pFilePath)) {
                region.compress(pFilePath.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
            }
            pCallback.onScreenCaptured(pFilePath);
        } catch (Exception e) {
            pCallback.onScreenCaptureFailed(pFilePath, e);
        }
    }
}
