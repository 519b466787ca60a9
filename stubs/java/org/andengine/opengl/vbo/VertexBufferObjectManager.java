/*
 * Stand-in for the AndEngine game engine (not served by any registry): a plain entity tree with no
 * OpenGL, written from the calls this project makes.
 */
package org.andengine.opengl.vbo;

/**
 * Nothing to manage without OpenGL; entities only take it as the engine's did.
 */
public class VertexBufferObjectManager {
}
