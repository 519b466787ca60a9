/*
 * Holds the editor's filter overlay. A downloaded filter bitmap becomes a sprite stretched over
 * this transparent layer at the current alpha, which is given in percent and divided by 100. Two
 * states are kept: the current filter and alpha the user is trying, and the applied pair saved by
 * filterApply, which filterCancel restores. resizeRectangleFilter makes the layer follow a
 * sprite's scaled area and stretches the filter to match.
 */
package com.AldaRen.CatFace.PhotoEditor.ui.components;

import android.graphics.Bitmap;

import com.AldaRen.CatFace.PhotoEditor.AppConst;
import com.AldaRen.CatFace.PhotoEditor.ui.activity.PhotoEditorActivity;
import com.AldaRen.CatFace.PhotoEditor.ui.interfaces.OnLoadImageFromURL;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The transparent filter layer over the photo area: the current filter image stretched over it at
 * the current alpha (percent). Apply keeps the current filter and alpha, cancel returns to them.
 */
public class RectangleFilter extends RectangleBaseNotClip {
	/**
	 * mPhotoApply stays null until a filter is applied; cancelling in that state clears the layer.
	 */
	private Sprite mPhotoCurrent, mPhotoApply;
	private int mAlphaCurrent = AppConst.ALPHA_FILTER, mAlphaApply = AppConst.ALPHA_FILTER;
	private ListFilter mListFilter;

	public RectangleFilter(PhotoEditorActivity photoEditorActivity, float pX,
			float pY, float pWidth, float pHeight,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(photoEditorActivity, pX, pY, pWidth, pHeight,
				pVertexBufferObjectManager);
		// The layer's own fill is hidden, so only the filter sprite shows.
		setAlpha(0);
	}

	@Override
	void onLoadResource() {
	}

	@Override
	void onAttach() {
	}

	/**
	 * Downloads the filter and shows it as the current one; the list's alpha bar follows.
	 */
	public void load(String url, final OnLoadImageFromURL onLoadImageFromURL) {
		RectangleFrame.download(photoEditorActivity, url, new OnLoadImageFromURL() {
			@Override
			public void onCompleted(Bitmap mBitmap) {
				// Each download creates a new texture from the bitmap in this object's atlas list.
				// setListFilter must have been called first, because the list's progress is
				// updated right after.
				showPhoto(new Sprite(0, 0, BitmapTextureAtlasTextureRegionFactory
						.createFromBitmap(mBitmap, mListBitmapTextureAtlas),
						mVertexBufferObjectManager));
				mListFilter.updateProgress();
				onLoadImageFromURL.onCompleted(mBitmap);
			}

			@Override
			public void onFail() {
				onLoadImageFromURL.onFail();
			}
		});
	}

	private void showPhoto(Sprite photo) {
		detachChildren();
		mPhotoCurrent = photo;
		if (photo != null) {
			photo.setSize(getWidth(), getHeight());
			photo.setAlpha(mAlphaCurrent / 100f);
			attachChild(photo);
		}
	}

	public void updateAlpha(int alpha) {
		mAlphaCurrent = alpha;
		if (mPhotoCurrent != null)
			mPhotoCurrent.setAlpha(alpha / 100f);
	}

	public int getAlphaCurrent() {
		return mAlphaCurrent;
	}

	public void setAlphaCurrent(int alpha) {
		updateAlpha(alpha);
	}

	public Sprite getPhotoCurrent() {
		return mPhotoCurrent;
	}

	public void filterOriginal() {
		showPhoto(null);
	}

	public void filterApply() {
		mPhotoApply = mPhotoCurrent;
		mAlphaApply = mAlphaCurrent;
		PhotoEditorActivity.isSave = false;
	}

	public void filterCancel() {
		// The alpha is restored before showPhoto so that the re-shown applied filter is drawn at
		// the applied alpha.
		mAlphaCurrent = mAlphaApply;
		showPhoto(mPhotoApply);
	}

	public void resizeRectangleFilter(Sprite sprite) {
		float[] bounds = RectangleTextAndSticker.getBounds(this, sprite);
		setPosition(bounds[0], bounds[1]);
		setSize(bounds[2], bounds[3]);
		if (mPhotoCurrent != null)
			mPhotoCurrent.setSize(getWidth(), getHeight());
	}

	public void setListFilter(ListFilter listFilter) {
		mListFilter = listFilter;
	}
}
