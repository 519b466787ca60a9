/*
 * Callback that delivers a Typeface to its listener through OnFont.
 */
package com.AldaRen.CatFace.PhotoEditor.ui.interfaces;

import android.graphics.Typeface;

public interface IFont {
	public void OnFont(Typeface mTypeface);
}
