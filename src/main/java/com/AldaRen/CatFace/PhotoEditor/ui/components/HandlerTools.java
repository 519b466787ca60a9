package com.AldaRen.CatFace.PhotoEditor.ui.components;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.AldaRen.CatFace.PhotoEditor.AppConst;
import com.AldaRen.CatFace.PhotoEditor.ui.activity.PhotoEditorActivity;

import org.andengine.entity.sprite.Sprite;

/**
 * Zooms or rotates a sprite step by step while a tool button is held. Each call takes one step and
 * stops the repeating; the button's ACTION_DOWN then repeats the step every REPEAT_MS until its
 * next call (ACTION_UP or ACTION_CANCEL). A click's single call takes a single step.
 */
public class HandlerTools {
	private static final long REPEAT_MS = 30;
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	/**
	 * The scale stays within AppConst.ZOOM_MIN..ZOOM_MAX. In editor mode the layers over the photo
	 * follow it (onScaleUp).
	 */
	public void zoom(final PhotoEditorActivity photoEditorActivity,
			final Sprite sprite, final int type, int action, final float step) {
		repeat(action, new Runnable() {
			@Override
			public void run() {
				sprite.setScale(Math.max(AppConst.ZOOM_MIN, Math.min(
						AppConst.ZOOM_MAX, sprite.getScaleX() + step)));
				if (photoEditorActivity.getType_photo_editor() == TYPE_PHOTO_EDITOR.PHOTO_EDITOR)
					photoEditorActivity.onScaleUp(sprite, type);
			}
		});
	}

	/**
	 * Turns the sprite by step degrees each time.
	 */
	public void rotate(PhotoEditorActivity photoEditorActivity,
			final Sprite sprite, int type, int action, final float step) {
		repeat(action, new Runnable() {
			@Override
			public void run() {
				sprite.setRotation(sprite.getRotation() + step);
			}
		});
	}

	private void repeat(int action, final Runnable stepWork) {
		mHandler.removeCallbacksAndMessages(null);
		stepWork.run();
		if (action == MotionEvent.ACTION_DOWN) {
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					stepWork.run();
					mHandler.postDelayed(this, REPEAT_MS);
				}
			}, REPEAT_MS);
		}
	}
}
