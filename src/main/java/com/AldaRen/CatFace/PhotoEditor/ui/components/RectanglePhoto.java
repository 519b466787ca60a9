package com.AldaRen.CatFace.PhotoEditor.ui.components;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;

import base.libs.myinterface.IClose;

import com.AldaRen.CatFace.PhotoEditor.AppConst;
import com.AldaRen.CatFace.PhotoEditor.ui.activity.PhotoEditorActivity;
import com.AldaRen.CatFace.PhotoEditor.ui.interfaces.IBitmap;

import java.util.ArrayList;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A photo cell (a touch area of the scene). Empty, it shows the add button, whose tap asks for a
 * photo for this cell. With a photo (fitted inside, centred), a press fades the frame, a drag moves
 * the photo and a tap selects it for the tools. The mask darkens the cell.
 */
public class RectanglePhoto extends RectangleBaseClipping {
	/**
	 * A touch that travels farther than this is a drag, not a tap.
	 */
	private static final float TAP_SLOP = 10;

	private ManagerRectanglePhoto mManagerRectanglePhoto;
	private ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas = new ArrayList<BitmapTextureAtlas>();
	private Sprite mBtnAdd;
	private Rectangle mMask;
	private Sprite mPhoto;
	private Bitmap mBitmap;

	private float mDownX, mDownY, mLastX, mLastY;
	private boolean isMoved;

	public RectanglePhoto(PhotoEditorActivity photoEditorActivity,
			ManagerRectanglePhoto managerRectanglePhoto, ITextureRegion btnAddITR,
			float pX, float pY, float pWidth, float pHeight,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(photoEditorActivity, pX, pY, pWidth, pHeight,
				pVertexBufferObjectManager);
		mManagerRectanglePhoto = managerRectanglePhoto;

		mBtnAdd = new Sprite(0, 0, btnAddITR, pVertexBufferObjectManager);
		attachChild(mBtnAdd);

		mMask = new Rectangle(0, 0, pWidth, pHeight, pVertexBufferObjectManager);
		mMask.setColor(0, 0, 0, 0.5f);
		mMask.setVisible(false);
		attachChild(mMask);

		autoResizePhotoFollowParent();
		// The main rectangle is on the scene before any cell is made.
		((Scene) photoEditorActivity.getRectangleMain().getParent())
				.registerTouchArea(this);
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		float x = pSceneTouchEvent.getX(), y = pSceneTouchEvent.getY();
		int action = pSceneTouchEvent.getAction();
		if (mPhoto == null) {
			if (action == TouchEvent.ACTION_UP && mBtnAdd.contains(x, y)) {
				mManagerRectanglePhoto.setRectanglePhotoSelected(this);
				photoEditorActivity.pickImage(1);
			}
			return true;
		}

		if (action == TouchEvent.ACTION_DOWN) {
			mDownX = x;
			mDownY = y;
			isMoved = false;
			photoEditorActivity.OnPhotoDownPhotoFrame();
		} else if (action == TouchEvent.ACTION_MOVE) {
			mPhoto.setPosition(mPhoto.getX() + x - mLastX, mPhoto.getY() + y - mLastY);
			isMoved = isMoved || Math.abs(x - mDownX) + Math.abs(y - mDownY) > TAP_SLOP;
			PhotoEditorActivity.isSave = false;
		} else {
			photoEditorActivity.OnPhotoUpPhotoFrame();
			if (!isMoved && action == TouchEvent.ACTION_UP)
				select();
		}
		mLastX = x;
		mLastY = y;
		return true;
	}

	private void select() {
		mManagerRectanglePhoto.setRectanglePhotoSelected(this);
		photoEditorActivity.onSetSpriteForTools(mPhoto, AppConst.TYPE_PHOTO);
	}

	public void reLoad(Uri uri) {
		reLoad(uri, null, false);
	}

	/**
	 * Loads the photo file into this cell (see loadBitmap for the threads), then calls iClose, also
	 * when the file could not be read.
	 */
	public void reLoad(Uri uri, final IClose iClose, boolean isShowLoading) {
		loadBitmap(uri, isShowLoading, new IBitmap() {
			@Override
			public void onCompleted(Bitmap bitmap) {
				if (bitmap != null)
					setBitmap(bitmap);
				if (iClose != null)
					iClose.onClose();
			}
		});
	}

	/**
	 * Shows the bitmap as this cell's photo, under the mask, and tells the activity. While the
	 * manager allows it, the new photo also becomes the tools' sprite.
	 */
	private void setBitmap(Bitmap bitmap) {
		if (mPhoto != null)
			mPhoto.detachSelf();
		mBtnAdd.detachSelf();
		mBitmap = bitmap;
		mPhoto = new Sprite(0, 0, BitmapTextureAtlasTextureRegionFactory
				.createFromBitmap(bitmap, mListBitmapTextureAtlas),
				mVertexBufferObjectManager);
		attachChild(mPhoto);
		mMask.detachSelf();
		attachChild(mMask);
		autoResizePhotoFollowParent();

		photoEditorActivity.onReload(mPhoto, AppConst.TYPE_PHOTO);
		if (mManagerRectanglePhoto.isSpriteForTools())
			select();
	}

	/**
	 * Turns the photo a quarter right; it is fitted to the cell again as a new photo.
	 */
	public void rotate90() {
		if (mBitmap != null) {
			Matrix matrix = new Matrix();
			matrix.postRotate(90);
			setBitmap(Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(),
					mBitmap.getHeight(), matrix, true));
		}
	}

	public void resizeRectanglePhoto(float pX, float pY, float pWidth,
			float pHeight) {
		setPosition(pX, pY);
		setSize(pWidth, pHeight);
		resizeMask();
		autoResizePhotoFollowParent();
	}

	/**
	 * Fits the photo inside the cell, centred and keeping its aspect, and centres the add button (at
	 * most half the cell's smaller side).
	 */
	public void autoResizePhotoFollowParent() {
		if (mPhoto != null) {
			float scale = Math.min(getWidth() / mBitmap.getWidth(), getHeight()
					/ mBitmap.getHeight());
			mPhoto.setSize(mBitmap.getWidth() * scale, mBitmap.getHeight() * scale);
			mPhoto.setPosition((getWidth() - mPhoto.getWidth()) / 2,
					(getHeight() - mPhoto.getHeight()) / 2);
		}
		float size = Math.min(mBtnAdd.getTextureRegion().getWidth(),
				Math.min(getWidth(), getHeight()) / 2);
		mBtnAdd.setSize(size, size);
		mBtnAdd.setPosition((getWidth() - size) / 2, (getHeight() - size) / 2);
	}

	public void showMask() {
		mMask.setVisible(true);
	}

	public void hideMask() {
		mMask.setVisible(false);
	}

	public void resizeMask() {
		mMask.setSize(getWidth(), getHeight());
	}

	public int getWidthScaledPhoto() {
		return (int) (mPhoto.getWidth() * mPhoto.getScaleX());
	}

	public int getHeightScalePhoto() {
		return (int) (mPhoto.getHeight() * mPhoto.getScaleY());
	}

	public Sprite getPhoto() {
		return mPhoto;
	}

	public Bitmap getBitmap() {
		return mBitmap;
	}
}
