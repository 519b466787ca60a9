/*
 * Drives the sticker opacity slider: findID binds the layout, seek bar and percent label and
 * registers this object as the bar's listener, so it must run before the other methods. setSticker
 * picks the sprite to edit and copies its alpha into the bar and label; moving the bar then writes
 * progress/100 back to that sprite. Visibility changes are posted through UtilLib's handler with a
 * fade animation.
 */
package com.AldaRen.CatFace.PhotoEditor.ui.components;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.AldaRen.CatFace.PhotoEditor.R;
import com.AldaRen.CatFace.PhotoEditor.ui.activity.PhotoEditorActivity;

import mylibsutil.myinterface.IHandler;
import mylibsutil.util.UtilLib;

import org.andengine.entity.sprite.Sprite;

public class ManagerSeekBarForSticker implements
		SeekBar.OnSeekBarChangeListener {
	PhotoEditorActivity photoEditorActivity;

	RelativeLayout layoutSeekBarForSticker;
	SeekBar seekBarAlpha;
	TextView txtAlpha;

	public ManagerSeekBarForSticker(
			PhotoEditorActivity photoEditorActivity) {
		this.photoEditorActivity = photoEditorActivity;
	}

	public void findID(View mView) {
		layoutSeekBarForSticker = (RelativeLayout) mView
				.findViewById(R.id.layoutSeekBarForSticker);

		seekBarAlpha = (SeekBar) layoutSeekBarForSticker
				.findViewById(R.id.seekBarAlphaForSticker);
		txtAlpha = (TextView) layoutSeekBarForSticker
				.findViewById(R.id.txtAlphaForSticker);

		seekBarAlpha.setOnSeekBarChangeListener(this);
	}

	public void setVisibleManagerSeekBarForSticker(final int visible) {
		// Checked before posting, so asking for the current visibility does nothing and replays no
		// fade.
		if (layoutSeekBarForSticker.getVisibility() != visible) {
			UtilLib.getInstance().handlerDoWork(new IHandler() {

				@Override
				public void doWork() {
					layoutSeekBarForSticker.setVisibility(visible);
					if (visible == View.VISIBLE) {
						Animation mAnimation = AnimationUtils.loadAnimation(
								photoEditorActivity, R.anim.fade_in);
						layoutSeekBarForSticker.startAnimation(mAnimation);
					} else {
						Animation mAnimation = AnimationUtils.loadAnimation(
								photoEditorActivity, R.anim.fade_out);
						layoutSeekBarForSticker.startAnimation(mAnimation);
					}
				}
			});
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Before any setSticker call, moving the bar changes neither a sprite nor the label.
		if (mSticker != null) {
			// Maps the 0 to 100 progress to alpha, e.g. 50 gives 0.5 and label "50%"; fromUser is
			// ignored, so programmatic setProgress calls also land here.
			float alpha = ((float) progress) / 100;
			mSticker.setAlpha(alpha);
			txtAlpha.setText(progress + "%");
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	Sprite mSticker;

	public Sprite getSticker() {
		return mSticker;
	}

	public void setSticker(Sprite mSticker) {
		// Stored before the UI update is posted, so the setProgress it triggers applies the same
		// alpha back to this sprite.
		this.mSticker = mSticker;

		// The cast truncates, so alpha 0.756 shows as 75.
		final int alpha = (int) (mSticker.getAlpha() * 100);

		UtilLib.getInstance().handlerDoWork(new IHandler() {

			@Override
			public void doWork() {
				txtAlpha.setText(alpha + "%");
				seekBarAlpha.setProgress(alpha);
			}
		});
	}
}
