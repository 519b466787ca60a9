package com.AldaRen.CatFace.PhotoEditor.ui.base;

import com.AldaRen.CatFace.PhotoEditor.ui.activity.PhotoEditorActivity;
import com.AldaRen.CatFace.PhotoEditor.ui.interfaces.OnBaseObjectMainActivity;

import java.util.ArrayList;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

/**
 * Base of the editor's helper objects: the activity they work for and the atlases of the textures
 * they load.
 */
public abstract class BaseObjectMainActivity implements OnBaseObjectMainActivity {
	protected PhotoEditorActivity photoEditorActivity;
	protected ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas = new ArrayList<BitmapTextureAtlas>();

	public BaseObjectMainActivity(PhotoEditorActivity photoEditorActivity) {
		this.photoEditorActivity = photoEditorActivity;
	}
}
