/*
 * Draws a selection outline from four colored child bars, then resizes and reattaches it to
 * whichever item is selected.
 */
package com.AldaRen.CatFace.PhotoEditor.ui.components;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

/**
 * Lop vien mau vang (danh dau object dc chon)
 */
public class RectangleBorder extends Rectangle {
	/**
	 * Bars start as 10 by 2 and 2 by 10; the show methods stretch their length to the item, and
	 * changeSize sets their thickness.
	 */
	Rectangle mTop, mLeft, mRight, mBottom;

	public RectangleBorder(float pX, float pY, float pWidth, float pHeight,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);

		mTop = new Rectangle(0, 0, 10, 2, pVertexBufferObjectManager);
		mLeft = new Rectangle(0, 0, 2, 10, pVertexBufferObjectManager);
		mRight = new Rectangle(0, 0, 2, 10, pVertexBufferObjectManager);
		mBottom = new Rectangle(0, 0, 10, 2, pVertexBufferObjectManager);

		mTop.setColor(Color.YELLOW);
		mLeft.setColor(Color.YELLOW);
		mRight.setColor(Color.YELLOW);
		mBottom.setColor(Color.YELLOW);

		attachChild(mTop);
		attachChild(mLeft);
		attachChild(mRight);
		attachChild(mBottom);
	}

	public void changeSize(float pixel) {
		mTop.setHeight(pixel);
		mBottom.setHeight(pixel);
		mLeft.setWidth(pixel);
		mRight.setWidth(pixel);
	}

	public void changeColor(Color color) {
		mTop.setColor(color);
		mLeft.setColor(color);
		mRight.setColor(color);
		mBottom.setColor(color);
	}

	void showRectangleSelected(ItemTextSticker mItemTextSticker) {
		// Detaching first lets the same border move between parents, since AndEngine refuses to
		// attach an entity that already has a parent.
		detachSelf();

		this.setWidth(mItemTextSticker.getWidth());
		this.setHeight(mItemTextSticker.getHeight());

		mTop.setWidth(getWidth());
		mBottom.setWidth(getWidth());

		mLeft.setHeight(getHeight());
		mRight.setHeight(getHeight());

		// Keeps the right and bottom bars inside the edge: width 200 with thickness 2 puts the
		// right bar at x 198.
		mRight.setX(getWidth() - mRight.getWidth());
		mBottom.setY(getHeight() - mBottom.getHeight());

		// Attached as the sticker's child, so it follows the sticker's moves.
		mItemTextSticker.attachChild(this);
	}

	public void showItemSelect(RectangleFrame rectangleFrame,
			RectanglePhoto rectanglePhoto) {
		detachSelf();

		this.setWidth(rectanglePhoto.getWidth());
		this.setHeight(rectanglePhoto.getHeight());

		mTop.setWidth(getWidth());
		mBottom.setWidth(getWidth());

		mLeft.setHeight(getHeight());
		mRight.setHeight(getHeight());

		mRight.setX(getWidth() - mRight.getWidth());
		mBottom.setY(getHeight() - mBottom.getHeight());

		// Attached to the frame instead of the photo, so it is positioned at the photo's
		// coordinates within the frame.
		rectangleFrame.attachChild(this);
		this.setPosition(rectanglePhoto.getX(), rectanglePhoto.getY());
	}

}
