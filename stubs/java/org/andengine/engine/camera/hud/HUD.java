/*
 * Stand-in for the AndEngine game engine (not served by any registry): a plain entity tree with no
 * OpenGL, written from the calls this project makes.
 */
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

/**
 * A scene drawn over the camera's scene; the project only makes one.
 */
public class HUD extends Scene {
}
