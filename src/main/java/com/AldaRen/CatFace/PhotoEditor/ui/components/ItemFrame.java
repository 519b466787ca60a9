package com.AldaRen.CatFace.PhotoEditor.ui.components;

/**
 * One cell of a collage frame: its top left and size in the main rectangle.
 */
public class ItemFrame {
	private float pXStart, pYStart, pWidth, pHeight;

	public ItemFrame(float pXStart, float pYStart, float pWidth, float pHeight) {
		this.pXStart = pXStart;
		this.pYStart = pYStart;
		this.pWidth = pWidth;
		this.pHeight = pHeight;
	}

	public float getpXStart() {
		return pXStart;
	}

	public float getpYStart() {
		return pYStart;
	}

	public float getpWidth() {
		return pWidth;
	}

	public float getpHeight() {
		return pHeight;
	}
}
