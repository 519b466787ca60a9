/*
 * A pair of hooks that an object implements to load and release its resources.
 */
package com.AldaRen.CatFace.PhotoEditor.ui.interfaces;

public interface ILoadUnLoadResource {
	public void loadResource();
	public void unLoadResource();
}
