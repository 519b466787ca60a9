/*
 * Makes a text or sticker sprite draggable. A press tells the owning layer to select it. Each move
 * shifts it by the finger's change in scene coordinates since the previous event, and the latest
 * event position is kept for the next move.
 */
package com.AldaRen.CatFace.PhotoEditor.ui.components;

import com.AldaRen.CatFace.PhotoEditor.ui.activity.PhotoEditorActivity;
import com.AldaRen.CatFace.PhotoEditor.ui.base.SpriteTools;

import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A text or sticker item of RectangleTextAndSticker (a touch area): a press selects it, a drag
 * moves it.
 */
public class ItemTextSticker extends SpriteTools {
	private RectangleTextAndSticker mRectangleTextAndSticker;
	private float mLastX, mLastY;

	public ItemTextSticker(RectangleTextAndSticker rectangleTextAndSticker,
			float pX, float pY, float pWidth, float pHeight,
			ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		setSize(pWidth, pHeight);
		mRectangleTextAndSticker = rectangleTextAndSticker;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			mRectangleTextAndSticker.selectItem(this);
		} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
			// Moves by the difference from the previous event, not from the press point, so each
			// move adds only its own step. A move also marks the edit as unsaved.
			setPosition(getX() + pSceneTouchEvent.getX() - mLastX, getY()
					+ pSceneTouchEvent.getY() - mLastY);
			PhotoEditorActivity.isSave = false;
		}
		mLastX = pSceneTouchEvent.getX();
		mLastY = pSceneTouchEvent.getY();
		return true;
	}
}
