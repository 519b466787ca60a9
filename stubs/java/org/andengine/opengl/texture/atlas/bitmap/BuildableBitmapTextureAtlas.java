/*
 * Stand-in for the AndEngine game engine (not served by any registry): a plain entity tree with no
 * OpenGL, written from the calls this project makes.
 */
package org.andengine.opengl.texture.atlas.bitmap;

/**
 * An atlas that packs several images; the project only keeps lists of them.
 */
public class BuildableBitmapTextureAtlas {
}
