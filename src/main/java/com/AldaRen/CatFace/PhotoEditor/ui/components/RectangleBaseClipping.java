package com.AldaRen.CatFace.PhotoEditor.ui.components;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;

import com.AldaRen.CatFace.PhotoEditor.ui.activity.PhotoEditorActivity;
import com.AldaRen.CatFace.PhotoEditor.ui.interfaces.IBitmap;

import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IHandler;
import mylibsutil.util.UtilLib;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A rectangle whose children are drawn only inside its bounds.
 */
public class RectangleBaseClipping extends Rectangle {

	PhotoEditorActivity photoEditorActivity;
	VertexBufferObjectManager mVertexBufferObjectManager;

	public RectangleBaseClipping(PhotoEditorActivity photoEditorActivity,
			float pX, float pY, float pWidth, float pHeight,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
		this.photoEditorActivity = photoEditorActivity;
		mVertexBufferObjectManager = pVertexBufferObjectManager;
	}

	@Override
	protected void onManagedDraw(Canvas pCanvas) {
		// draw() restores the canvas afterwards.
		pCanvas.clipRect(0, 0, mWidth, mHeight);
		super.onManagedDraw(pCanvas);
	}

	/**
	 * Decodes the image file of the uri and hands the bitmap (null when unreadable) to iBitmap on
	 * the UI thread. With the loading dialog shown, the file is decoded on a worker thread; without
	 * it, on the caller's thread, so callers that are already in the background keep their order.
	 */
	void loadBitmap(final Uri uri, final boolean isShowLoading, final IBitmap iBitmap) {
		final IDoBackGround mIDoBackGround = new IDoBackGround() {
			Bitmap mBitmap;

			@Override
			public void onDoBackGround(boolean isCancelled) {
				mBitmap = BitmapFactory.decodeFile(uri.getPath());
			}

			@Override
			public void onCompleted() {
				if (isShowLoading)
					UtilLib.getInstance().hideLoading();
				iBitmap.onCompleted(mBitmap);
			}
		};
		if (isShowLoading) {
			photoEditorActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					UtilLib.getInstance().showLoading(photoEditorActivity);
				}
			});
			UtilLib.getInstance().doBackGround(mIDoBackGround);
		} else {
			mIDoBackGround.onDoBackGround(false);
			UtilLib.getInstance().handlerDoWork(new IHandler() {
				@Override
				public void doWork() {
					mIDoBackGround.onCompleted();
				}
			});
		}
	}
}
