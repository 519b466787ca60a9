package com.AldaRen.CatFace.PhotoEditor.ui.components;

/**
 * The editor's modes: one photo, a collage of photos, photos under a frame.
 */
public enum TYPE_PHOTO_EDITOR {
	PHOTO_EDITOR, PHOTO_COLLAGE, PHOTO_FRAME
}
