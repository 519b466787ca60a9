package com.AldaRen.CatFace.PhotoEditor.ui.components;

import com.AldaRen.CatFace.PhotoEditor.AppConst;
import com.AldaRen.CatFace.PhotoEditor.ui.activity.PhotoEditorActivity;
import com.AldaRen.CatFace.PhotoEditor.ui.interfaces.OnCapture;

import mylibsutil.util.ExtraUtils;

import org.andengine.entity.util.IScreenCaptureCallback;
import org.andengine.entity.util.ScreenCapture;

/**
 * Captures a region of the screen (set beforehand; its y counts from the bottom, as on GL) to a
 * file in the folder of the action: ACTION_SAVE the save folder, ACTION_SHARE the share folder,
 * ACTION_BLUR the temporary folder.
 */
public class MyScreenCapture {
	private int mX, mY, mWidth, mHeight;

	public void set(int pX, int pY, int pWidth, int pHeight) {
		mX = pX;
		mY = pY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public void capture(PhotoEditorActivity photoEditorActivity, String fileName,
			int action, final OnCapture onCapture) {
		String folder = AppConst.PATH_FILE_SAVE_PHOTO;
		if (action == AppConst.ACTION_SHARE)
			folder = AppConst.PATH_FILE_SAVE_SHARE_PHOTO;
		else if (action == AppConst.ACTION_BLUR)
			folder = AppConst.TEMP_PHOTO;
		ExtraUtils.createFolder(folder);

		final ScreenCapture mScreenCapture = new ScreenCapture();
		photoEditorActivity.getEngine().getScene().attachChild(mScreenCapture);
		mScreenCapture.capture(mX, mY, mWidth, mHeight, folder + fileName,
				new IScreenCaptureCallback() {
					@Override
					public void onScreenCaptured(String pFilePath) {
						mScreenCapture.detachSelf();
						onCapture.onSuccess(pFilePath);
					}

					@Override
					public void onScreenCaptureFailed(String pFilePath,
							Exception pException) {
						mScreenCapture.detachSelf();
						onCapture.onFail();
					}
				});
	}
}
