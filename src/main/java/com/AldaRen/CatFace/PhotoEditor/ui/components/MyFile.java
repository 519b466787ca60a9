/*
 * Prepares the photo save folders at startup and writes bitmaps as PNG.
 */
package com.AldaRen.CatFace.PhotoEditor.ui.components;

import android.app.Activity;
import android.graphics.Bitmap;

import com.AldaRen.CatFace.PhotoEditor.AppConst;

import java.io.File;

import mylibsutil.util.ExtraUtils;

import org.andengine.util.FileUtils;

/**
 * Class tao thu muc lu tru so
 */
public class MyFile {

	// Khoi tao thu muc cho app
	public static void init(Activity mActivity) {
		ExtraUtils.createFolder(AppConst.PATH_FILE_SAVE_PHOTO);

		File mFile = new File(AppConst.PATH_FILE_SAVE_PHOTO);

		// If the save folder still does not exist after creation, both save paths are switched
		// globally to the activity's external-storage path from FileUtils.
		if (mFile.exists())
			ExtraUtils.createFolder(AppConst.PATH_FILE_SAVE_SHARE_PHOTO);
		else {
			AppConst.PATH_FILE_SAVE_PHOTO = FileUtils
					.getAbsolutePathOnExternalStorage(mActivity, "");
			AppConst.PATH_FILE_SAVE_SHARE_PHOTO = AppConst.PATH_FILE_SAVE_PHOTO;

		}
	}

	public static void saveFile(Bitmap mBitmap, String path) {
		ExtraUtils.saveBitmapToPNG(mBitmap, path);
	}
}
