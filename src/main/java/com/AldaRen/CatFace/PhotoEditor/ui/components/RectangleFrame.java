package com.AldaRen.CatFace.PhotoEditor.ui.components;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import base.libs.myinterface.IClose;

import com.AldaRen.CatFace.PhotoEditor.ui.activity.PhotoEditorActivity;
import com.AldaRen.CatFace.PhotoEditor.ui.interfaces.IBitmap;
import com.AldaRen.CatFace.PhotoEditor.ui.interfaces.OnLoadImageFromURL;
import com.nostra13.universalimageloader.core.assist.FailReason;

import java.util.ArrayList;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The editor's main rectangle and its frame layer (a transparent, clipping rectangle). The frame
 * (a collage layout overlay or a photo frame) is laid over it from its top left, as wide as this
 * rectangle and as tall as its aspect makes it; this rectangle takes that height.
 */
public class RectangleFrame extends RectangleBaseClipping {
	private Sprite mFrame;
	private ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas = new ArrayList<BitmapTextureAtlas>();

	public RectangleFrame(PhotoEditorActivity photoEditorActivity, float pX,
			float pY, float pWidth, float pHeight,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(photoEditorActivity, pX, pY, pWidth, pHeight,
				pVertexBufferObjectManager);
		setAlpha(0);
	}

	public void downloadFrameFromURL(String url,
			final OnLoadImageFromURL onLoadImageFromURL) {
		download(photoEditorActivity, url, new OnLoadImageFromURL() {
			@Override
			public void onCompleted(Bitmap mBitmap) {
				setFrame(mBitmap);
				if (onLoadImageFromURL != null)
					onLoadImageFromURL.onCompleted(mBitmap);
			}

			@Override
			public void onFail() {
				if (onLoadImageFromURL != null)
					onLoadImageFromURL.onFail();
			}
		});
	}

	/**
	 * iClose is called once the frame is shown; an unreadable file changes nothing.
	 */
	public void loadFrameFromPathFile(Uri uri, final IClose iClose,
			boolean isShowLoading) {
		loadBitmap(uri, isShowLoading, new IBitmap() {
			@Override
			public void onCompleted(Bitmap bitmap) {
				if (bitmap != null) {
					setFrame(bitmap);
					iClose.onClose();
				}
			}
		});
	}

	private void setFrame(Bitmap bitmap) {
		if (mFrame != null)
			mFrame.detachSelf();
		float height = getWidth() * bitmap.getHeight() / bitmap.getWidth();
		mFrame = new Sprite(0, 0, getWidth(), height,
				BitmapTextureAtlasTextureRegionFactory.createFromBitmap(bitmap,
						mListBitmapTextureAtlas), mVertexBufferObjectManager);
		setHeight(height);
		attachChild(mFrame);
	}

	public Sprite getFrame() {
		return mFrame;
	}

	/**
	 * Downloads the image through MyImageLoader; the listener hears on the UI thread.
	 */
	static void download(PhotoEditorActivity photoEditorActivity, String url,
			final OnLoadImageFromURL onLoadImageFromURL) {
		MyImageLoader.download(photoEditorActivity, url,
				new FakeImageSimpleImageLoadingListener(MyImageLoader
						.getSingleFakeImage(photoEditorActivity, url)) {
					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						onLoadImageFromURL.onCompleted(loadedImage);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						onLoadImageFromURL.onFail();
					}
				}, null);
	}
}
