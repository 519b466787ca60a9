package com.AldaRen.CatFace.PhotoEditor.ui.components;

import android.graphics.Bitmap;

import com.AldaRen.CatFace.PhotoEditor.AppConst;
import com.AldaRen.CatFace.PhotoEditor.ui.activity.PhotoEditorActivity;
import com.AldaRen.CatFace.PhotoEditor.ui.base.SpriteTools;
import com.AldaRen.CatFace.PhotoEditor.ui.interfaces.OnSetSpriteForTools;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The transparent text and sticker layer over the photo area. Items are added at its centre (at
 * most half its size); the selected one shows the yellow border and, centred on its top right
 * corner, the delete button.
 */
public class RectangleTextAndSticker extends RectangleBaseNotClip {
	private ArrayList<ItemTextSticker> mListItem = new ArrayList<ItemTextSticker>();
	private ITextureRegion mBtnDeleteITR;
	private RectangleBorder mRectangleBorder;
	private SpriteTools mBtnDelete;
	private ItemTextSticker mItemSelected;
	private OnSetSpriteForTools mOnSetSpriteForTools;

	public RectangleTextAndSticker(PhotoEditorActivity photoEditorActivity,
			float pX, float pY, float pWidth, float pHeight,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(photoEditorActivity, pX, pY, pWidth, pHeight,
				pVertexBufferObjectManager);
		setAlpha(0);
	}

	@Override
	public void onLoadResource() {
		mBtnDeleteITR = photoEditorActivity.loadTextureRegion("button/",
				"btnDelete.png", 50, 50, mListBitmapTextureAtlas);
	}

	@Override
	public void onAttach() {
		mRectangleBorder = new RectangleBorder(0, 0, 10, 10,
				mVertexBufferObjectManager);
		mRectangleBorder.setAlpha(0);
		mBtnDelete = new SpriteTools(0, 0, mBtnDeleteITR,
				mVertexBufferObjectManager) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
					deleteItemSelected();
				return true;
			}
		};
	}

	/**
	 * Adds the bitmap as a selected item of the type (TYPE_STICKER, TYPE_TEXT) at alpha percent;
	 * -1 keeps it opaque.
	 */
	public void addItem(Bitmap bitmap, int type, int alpha) {
		float scale = Math.min(1, Math.min(getWidth() / bitmap.getWidth(),
				getHeight() / bitmap.getHeight()) / 2);
		float width = bitmap.getWidth() * scale, height = bitmap.getHeight() * scale;
		ItemTextSticker mItemTextSticker = new ItemTextSticker(this,
				(getWidth() - width) / 2, (getHeight() - height) / 2, width,
				height, BitmapTextureAtlasTextureRegionFactory.createFromBitmap(
						bitmap, mListBitmapTextureAtlas),
				mVertexBufferObjectManager);
		mItemTextSticker.setType(type);
		if (alpha != -1)
			mItemTextSticker.setAlpha(alpha / 100f);
		attachChild(mItemTextSticker);
		mListItem.add(mItemTextSticker);
		getScene().registerTouchArea(mItemTextSticker);
		selectItem(mItemTextSticker);
	}

	void selectItem(ItemTextSticker mItemTextSticker) {
		mItemSelected = mItemTextSticker;
		mRectangleBorder.showRectangleSelected(mItemTextSticker);

		// At most half the item's smaller side, so that the item's middle stays free to drag.
		float size = Math.min(mBtnDeleteITR.getWidth(), Math.min(
				mItemTextSticker.getWidth(), mItemTextSticker.getHeight()) / 2);
		mBtnDelete.detachSelf();
		mBtnDelete.setSize(size, size);
		mBtnDelete.setPosition(mItemTextSticker.getWidth() - size / 2, -size / 2);
		mItemTextSticker.attachChild(mBtnDelete);
		// Registered last, the button is hit before the items it overlaps.
		getScene().unregisterTouchArea(mBtnDelete);
		getScene().registerTouchArea(mBtnDelete);

		if (mOnSetSpriteForTools != null)
			mOnSetSpriteForTools.onSetSpriteForTools(mItemTextSticker, AppConst.TYPE_STICKER);
	}

	private void deleteItemSelected() {
		if (mItemSelected != null) {
			mItemSelected.detachSelf();
			getScene().unregisterTouchArea(mItemSelected);
			mListItem.remove(mItemSelected);
		}
		hideRectangBorderAndButtonDeleted();
		if (mOnSetSpriteForTools != null)
			mOnSetSpriteForTools.onDeleteSprite();
	}

	public void removeAllItem() {
		hideRectangBorderAndButtonDeleted();
		for (ItemTextSticker mItemTextSticker : mListItem) {
			mItemTextSticker.detachSelf();
			getScene().unregisterTouchArea(mItemTextSticker);
		}
		mListItem.clear();
	}

	public void hideRectangBorderAndButtonDeleted() {
		mRectangleBorder.detachSelf();
		mBtnDelete.detachSelf();
		mItemSelected = null;
	}

	/**
	 * Takes the sprite's (scaled) area; the items keep their place on the screen. With
	 * isKeepItemsInside (a new photo), items out of the new area are moved back to its edges.
	 */
	public void resizeRectangleContent(Sprite sprite, boolean isKeepItemsInside) {
		float[] bounds = getBounds(this, sprite);
		float dX = bounds[0] - getX(), dY = bounds[1] - getY();
		setPosition(bounds[0], bounds[1]);
		setSize(bounds[2], bounds[3]);
		for (ItemTextSticker mItemTextSticker : mListItem) {
			float pX = mItemTextSticker.getX() - dX, pY = mItemTextSticker.getY() - dY;
			if (isKeepItemsInside) {
				pX = Math.max(0, Math.min(pX, getWidth() - mItemTextSticker.getWidth()));
				pY = Math.max(0, Math.min(pY, getHeight() - mItemTextSticker.getHeight()));
			}
			mItemTextSticker.setPosition(pX, pY);
		}
	}

	public void setOnSetSpriteForTools(OnSetSpriteForTools onSetSpriteForTools) {
		mOnSetSpriteForTools = onSetSpriteForTools;
	}

	private Scene getScene() {
		return (Scene) photoEditorActivity.getRectangleMain().getParent();
	}

	/**
	 * The sprite's scaled area in the coordinates of the layer's parent: x, y, width, height.
	 */
	static float[] getBounds(Rectangle layer, Sprite sprite) {
		Entity parent = (Entity) layer.getParent();
		float[] start = sprite.convertLocalCoordinatesToSceneCoordinates(0, 0);
		float[] end = sprite.convertLocalCoordinatesToSceneCoordinates(
				sprite.getWidth(), sprite.getHeight());
		start = parent.convertSceneCoordinatesToLocalCoordinates(start[0], start[1]);
		end = parent.convertSceneCoordinatesToLocalCoordinates(end[0], end[1]);
		return new float[]{Math.min(start[0], end[0]), Math.min(start[1], end[1]),
				Math.abs(end[0] - start[0]), Math.abs(end[1] - start[1])};
	}
}
