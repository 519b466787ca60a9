/*
 * Stand-in for the AndEngine game engine (not served by any registry): a plain entity tree with no
 * OpenGL, written from the calls this project makes.
 */
package org.andengine.entity.scene.background;

/**
 * The colour a scene is cleared with before its entities are drawn.
 */
public class Background {
    private final int mColor;

    public Background(float pRed, float pGreen, float pBlue) {
        mColor = android.graphics.Color.rgb((int) (pRed * 255), (int) (pGreen * 255), (int) (pBlue * 255));
    }

    public int getColor() {
        return mColor;
    }
}
