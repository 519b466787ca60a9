/*
 * An AndEngine sprite that carries an integer type tag, -1 until set, which callers can read or
 * change through the public field or its getter and setter.
 */
package com.AldaRen.CatFace.PhotoEditor.ui.base;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SpriteTools extends Sprite {
	public int type = -1;

	public SpriteTools(float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
