/*
 * Two argument-less notifications, addItem and noItem, for undo listeners.
 */
package com.AldaRen.CatFace.PhotoEditor.ui.interfaces;

public interface IUndo {
	void addItem();
	void noItem();
}
