/*
 * Abstract AndEngine rectangle for editor components that keeps the activity, its vertex buffer
 * manager and two empty texture-atlas lists for subclass use, with onLoadResource and onAttach as
 * hooks.
 */
package com.AldaRen.CatFace.PhotoEditor.ui.components;

import com.AldaRen.CatFace.PhotoEditor.ui.activity.PhotoEditorActivity;

import java.util.ArrayList;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class RectangleBaseNotClip extends Rectangle {

	PhotoEditorActivity photoEditorActivity;

	VertexBufferObjectManager mVertexBufferObjectManager;
	ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas;
	ArrayList<BuildableBitmapTextureAtlas> mListBuildableBitmapTextureAtlas;

	public RectangleBaseNotClip(PhotoEditorActivity photoEditorActivity,
                                float pX, float pY, float pWidth, float pHeight,
                                VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
		this.photoEditorActivity = photoEditorActivity;

		// The stored manager comes from the activity; the pVertexBufferObjectManager argument goes
		// only to the superclass.
		mVertexBufferObjectManager = photoEditorActivity
				.getVertexBufferObjectManager();

		mListBitmapTextureAtlas = new ArrayList<>();
		mListBuildableBitmapTextureAtlas = new ArrayList<>();
	}

	/**
	 * Package-private abstract, so only subclasses in this package can implement these hooks.
	 */
	abstract void onLoadResource();

	abstract void onAttach();
}
