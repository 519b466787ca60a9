/*
 * Runs the filter panel of the photo editor. It builds a strip of filter thumbnails, one per file
 * in the asset folder filter, and tracks which item is checked. It sends choices to the
 * OnListFilter callback, which is the activity, and to a RectangleFilter. The rectangle must be
 * passed to setRectangleFilter before the panel is shown or any control is used, because several
 * handlers call it without a null check. A seek bar sets the filter alpha. Apply records the
 * checked item; cancel or back restores that item, hides the panel and shows the top toolbar
 * again.
 */
package com.AldaRen.CatFace.PhotoEditor.ui.components;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import base.libs.andengine.ConfigScreen;

import com.AldaRen.CatFace.PhotoEditor.R;
import com.AldaRen.CatFace.PhotoEditor.ui.activity.PhotoEditorActivity;
import com.AldaRen.CatFace.PhotoEditor.ui.interfaces.OnListFilter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

import java.io.IOException;

import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IHandler;
import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.UtilLib;

public class ListFilter implements OnSeekBarChangeListener, OnCustomClickListener {
	private LinearLayout listFilter;
	private ProgressBar loadingListFilter;
	private ImageView filterCancel, filterApply;
	private ImageView bgOriginFilter;
	private RelativeLayout filterOriginal;
	private TextView txtAlphaFilter, txtTitleAlphaFilter;
	/**
	 * itemFilterSelected is the item whose check mark shows now; itemFilterSelectedTmp is the item
	 * that was checked when Apply was last pressed, and filterCancel restores it. A null value
	 * means no item is checked, as after picking the original.
	 */
	private RelativeLayout itemFilterSelected = null, itemFilterSelectedTmp = null;

	private SeekBar seekBarAlphaFilter;
	private PhotoEditorActivity photoEditorActivity;
	private RectangleFilter rectangleFilter;
	private RelativeLayout layoutListFilter;
	private OnListFilter onListFilter;

	private int widthLayoutItem;
	private int heightLayoutItem;
	private int heightListFilter;
	/**
	 * Share of the screen height, in percent, that the thumbnail strip takes.
	 */
	private float PERCENT_HEIGHT_LIST_FILTER = 12.0f;
	/**
	 * Set only by showLayoutSeekBar and never reset, so that method reveals the bar at most once.
	 */
	boolean isShowLayoutSeekbar = false;
	private LinearLayout layoutSeekBar;

	/**
	 * Registers the activity as the item callback, then binds the views and starts loading
	 * thumbnails at once; rectangleFilter stays null until setRectangleFilter is called.
	 */
	public ListFilter(PhotoEditorActivity photoEditorActivity, View mainView) {
		this.photoEditorActivity = photoEditorActivity;
		setOnListFilter(photoEditorActivity);
		findID(mainView);
	}

	public void findID(View mView) {
		layoutListFilter = (RelativeLayout) mView.findViewById(R.id.layoutListFilter);
		// Swallows clicks so they do not reach the views underneath
		layoutListFilter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		layoutSeekBar = (LinearLayout) mView.findViewById(R.id.layoutSeekBar);
		txtAlphaFilter = (TextView) mView.findViewById(R.id.txtAlphaFilter);
		txtTitleAlphaFilter = (TextView) mView.findViewById(R.id.txtTitleAlphaFilter);

		listFilter = (LinearLayout) mView.findViewById(R.id.listFilter);
		loadingListFilter = (ProgressBar) mView.findViewById(R.id.loadingListFilter);

		filterCancel = (ImageView) mView.findViewById(R.id.filterCancel);
		filterApply = (ImageView) mView.findViewById(R.id.filterApply);
		// Passing this as the OnCustomClickListener routes taps on these views to OnCustomClick,
		// which switches on the view id.
		UtilLib.getInstance().setOnCustomTouchViewScale(filterCancel, this);
		UtilLib.getInstance().setOnCustomTouchViewScale(filterApply, this);

		filterOriginal = (RelativeLayout) mView.findViewById(R.id.filterOriginal);
		bgOriginFilter = (ImageView) filterOriginal.findViewById(R.id.bgOriginFilter);
		UtilLib.getInstance().setOnCustomTouchViewScale(filterOriginal, this);

		seekBarAlphaFilter = (SeekBar) mView.findViewById(R.id.seekBarAlphaFilter);
		seekBarAlphaFilter.setOnSeekBarChangeListener(this);

		// Example: a screen height of 1920 gives 1920 / 100 * 12 = 230.4, truncated to 230.
		heightListFilter = (int) ((ConfigScreen.SCREENHEIGHT / 100.0f) * PERCENT_HEIGHT_LIST_FILTER);

		listFilter.getLayoutParams().height = heightListFilter;
		// Every item is as tall as the strip.
		heightLayoutItem = heightListFilter;
		// Item width is 80% of its height
		widthLayoutItem = (int) ((heightListFilter / 10.0f) * (8.0f));
		// For a strip 230 high, items are 184 wide; the original item gets the same size as the
		// filter items.
		filterOriginal.getLayoutParams().width = widthLayoutItem;
		filterOriginal.getLayoutParams().height = heightLayoutItem;

		loadFilter();
	}

	/**
	 * Inflates one item per entry in the asset folder filter, giving each a 1-based index, and on
	 * completion hides the spinner and adds the whole row to the strip in one step. The count
	 * covers every file in the folder, while the images are looked up as filter1.jpg to
	 * filterN.jpg.
	 */
	private void loadFilter() {
		UtilLib.getInstance().doBackGround(new IDoBackGround() {
			LinearLayout mLinearLayout;

			@Override
			public void onDoBackGround(boolean isCancelled) {
				int totalFrames = getTotalFilter();
				// The row is attached to listFilter only in onCompleted, so it is not shown while
				// items are being added.
				mLinearLayout = (LinearLayout) View.inflate(photoEditorActivity, R.layout.layout_linearlayout, null);
				for (int i = 0; i < totalFrames; i++) {
					final RelativeLayout mRelativeLayout = (RelativeLayout) View.inflate(photoEditorActivity, R.layout.item_filter_mainactivity, null);
					// The same 1-based index picks the image file and is reported on click.
					setOnClickFilter(mRelativeLayout, i + 1);
					mLinearLayout.addView(mRelativeLayout);
					displayFilter(mRelativeLayout, i + 1);
				}
			}

			@Override
			public void onCompleted() {
				loadingListFilter.setVisibility(View.GONE);
				Animation mAnimation = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_out);
				loadingListFilter.startAnimation(mAnimation);
				listFilter.addView(mLinearLayout);
				mAnimation = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_in);
				listFilter.startAnimation(mAnimation);
			}
		});
	}

	/**
	 * Through handlerDoWork, loads the asset image for index at full size with Glide. When the
	 * image is ready, it sizes the thumbnail, the selection overlay and the item itself to
	 * widthLayoutItem by heightLayoutItem. On a failed load the item gets no image and keeps its
	 * inflated size.
	 */
	private void displayFilter(final RelativeLayout mRelativeLayout, final int index) {
		UtilLib.getInstance().handlerDoWork(new IHandler() {
			@Override
			public void doWork() {
				final ImageView image_frame = (ImageView) mRelativeLayout.findViewById(R.id.image_frame);
				final ImageView image_selected = (ImageView) mRelativeLayout.findViewById(R.id.image_selected);
				final ImageView image_icon_check = (ImageView) mRelativeLayout.findViewById(R.id.image_icon_check);

				String uri = "file:///android_asset/filter/filter" + index + ".jpg";
				Glide.with(photoEditorActivity).load(Uri.parse(uri)).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL)
						.into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
							@Override
							public void onResourceReady(Bitmap bitmap, GlideAnimation anim) {
								// Both target sides are heightLayoutItem, so the bitmap is scaled
								// to a square that the narrower image_frame then shows.
								Bitmap resizedBitmap = UtilLib.getInstance().getResizedBitmap(bitmap, heightLayoutItem, heightLayoutItem);

								image_frame.getLayoutParams().width = widthLayoutItem;
								image_frame.getLayoutParams().height = heightLayoutItem;

								image_frame.setImageBitmap(resizedBitmap);

								image_selected.getLayoutParams().width = widthLayoutItem;
								image_selected.getLayoutParams().height = heightLayoutItem;

								mRelativeLayout.getLayoutParams().width = widthLayoutItem;
								mRelativeLayout.getLayoutParams().height = heightLayoutItem;

								// The check icon is a quarter of the item width, so items 184 wide
								// get a 46 pixel icon.
								int pWHIconCheck = (int) ((widthLayoutItem / 100.0f) * 25.0f);
								image_icon_check.getLayoutParams().width = pWHIconCheck;
								image_icon_check.getLayoutParams().height = pWHIconCheck;
								// New items start unchecked.
								image_icon_check.setVisibility(View.GONE);
							}

							@Override
							public void onLoadFailed(Exception e, Drawable errorDrawable) {
								super.onLoadFailed(e, errorDrawable);
							}
						});
			}
		});
	}

	/**
	 * A tap on an unchecked item moves the check mark to it and reports its index to onListFilter.
	 * A tap on the item already checked does nothing, so the same filter is not sent twice.
	 */
	private void setOnClickFilter(final RelativeLayout mRelativeLayout, final int index) {
		mRelativeLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				UtilLib.getInstance().handlerDoWork(new IHandler() {
					@Override
					public void doWork() {
						if (itemFilterSelected == null) {
							itemFilterSelected = mRelativeLayout;
							ImageView image_icon_check = (ImageView) itemFilterSelected.findViewById(R.id.image_icon_check);
							image_icon_check.setVisibility(View.VISIBLE);

							if (onListFilter != null) {
								onListFilter.OnItemFilterClick(index);
							}
						} else if (itemFilterSelected != mRelativeLayout) {
							ImageView previousIconCheck = (ImageView) itemFilterSelected.findViewById(R.id.image_icon_check);
							previousIconCheck.setVisibility(View.GONE);

							itemFilterSelected = mRelativeLayout;
							ImageView image_icon_check = (ImageView) itemFilterSelected.findViewById(R.id.image_icon_check);
							image_icon_check.setVisibility(View.VISIBLE);

							if (onListFilter != null) {
								onListFilter.OnItemFilterClick(index);
							}
						}
					}
				});
			}
		});
	}

	/**
	 * Shows the alpha bar and its title only when the bar is hidden and this method has not shown
	 * it before; setVisibleLayout and updateProgress show the bar without using this flag.
	 */
	public void showLayoutSeekBar() {
		if (seekBarAlphaFilter.getVisibility() == View.GONE && !isShowLayoutSeekbar) {
			seekBarAlphaFilter.setVisibility(View.VISIBLE);
			txtTitleAlphaFilter.setVisibility(View.VISIBLE);

			isShowLayoutSeekbar = true;
		}
	}

	/**
	 * Returns the number of entries in the asset folder filter, or 0 when listing fails, in which
	 * case no items are built.
	 */
	private int getTotalFilter() {
		String[] fileList = null;
		String path = "filter";
		int length = 0;
		try {
			fileList = photoEditorActivity.getAssets().list(path);
			length = fileList.length;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return length;
	}

	/**
	 * Returns at once if the panel already has the requested visibility, so repeated calls cause
	 * no extra animation. When the panel is shown, it reapplies the current alpha and moves the
	 * bar to it, and it shows the bar only if the rectangle has a photo.
	 */
	public void setVisibleLayout(final int visibleLayout) {
		if (layoutListFilter.getVisibility() == visibleLayout) {
			return;
		}

		UtilLib.getInstance().handlerDoWork(new IHandler() {
			@Override
			public void doWork() {
				layoutListFilter.setVisibility(visibleLayout);
				if (visibleLayout == View.VISIBLE) {
					Animation mAnimation = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_in);
					layoutListFilter.startAnimation(mAnimation);
					rectangleFilter.setAlphaCurrent(rectangleFilter.getAlphaCurrent());
					seekBarAlphaFilter.setProgress(rectangleFilter.getAlphaCurrent());
					if (rectangleFilter.getPhotoCurrent() != null) {
						seekBarAlphaFilter.setVisibility(View.VISIBLE);
						txtTitleAlphaFilter.setVisibility(View.VISIBLE);
					} else {
						seekBarAlphaFilter.setVisibility(View.GONE);
						txtTitleAlphaFilter.setVisibility(View.GONE);
					}
				}
			}
		});
	}

	public void setOnListFilter(OnListFilter onListFilter) {
		this.onListFilter = onListFilter;
	}

	public void setRectangleFilter(RectangleFilter rectangleFilter) {
		this.rectangleFilter = rectangleFilter;
	}

	/**
	 * Moves the bar and label to the rectangle's current alpha and reveals the bar if hidden; the
	 * label reads, for example, 40 %.
	 */
	public void updateProgress() {
		if (seekBarAlphaFilter != null) {
			seekBarAlphaFilter.setProgress(rectangleFilter.getAlphaCurrent());

			txtAlphaFilter.setText(rectangleFilter.getAlphaCurrent() + " %");

			if (seekBarAlphaFilter.getVisibility() == View.GONE) {
				seekBarAlphaFilter.setVisibility(View.VISIBLE);
				txtTitleAlphaFilter.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * fromUser is not checked, so setProgress calls from setVisibleLayout and updateProgress also
	 * reach updateAlpha, with the value that is already current. Nothing happens until the
	 * rectangle is set.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (rectangleFilter != null) {
			rectangleFilter.updateAlpha(progress);
			txtAlphaFilter.setText(progress + " %");
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void OnCustomClick(View v, MotionEvent event) {
		switch (v.getId()) {
			// Clears the selection and hides the alpha controls before resetting the rectangle, so
			// any filter item can be tapped next.
			case R.id.filterOriginal:
				if (itemFilterSelected != null) {
					ImageView image_icon_check = (ImageView) itemFilterSelected.findViewById(R.id.image_icon_check);
					image_icon_check.setVisibility(View.GONE);
				}
				itemFilterSelected = null;
				seekBarAlphaFilter.setVisibility(View.GONE);
				txtTitleAlphaFilter.setVisibility(View.GONE);
				rectangleFilter.filterOriginal();
				break;
			case R.id.filterCancel:
				filterCancel();
				break;
			case R.id.filterApply:
				// Remembers the applied item so that a later cancel returns to it.
				itemFilterSelectedTmp = itemFilterSelected;
				setVisibleLayout(View.GONE);
				rectangleFilter.filterApply();
				// Hiding the panel brings back the top toolbar of the editor.
				photoEditorActivity.getToolsTop().setVisibleLayoutTopPhotoEditor(View.VISIBLE);

				break;
		}
	}

	/**
	 * Hides the current check, then re-shows the last applied item if there is one. When nothing
	 * was applied, the selection is cleared, so any item can be picked again.
	 */
	private void filterCancel() {
		if (itemFilterSelected != null) {
			ImageView image_icon_check = (ImageView) itemFilterSelected.findViewById(R.id.image_icon_check);
			image_icon_check.setVisibility(View.GONE);
		}

		// Restore the selection that was last applied
		itemFilterSelected = itemFilterSelectedTmp;
		if (itemFilterSelectedTmp != null) {
			ImageView image_icon_check = (ImageView) itemFilterSelected.findViewById(R.id.image_icon_check);
			image_icon_check.setVisibility(View.VISIBLE);
		}
		rectangleFilter.filterCancel();

		setVisibleLayout(View.GONE);
		photoEditorActivity.getToolsTop().setVisibleLayoutTopPhotoEditor(View.VISIBLE);
	}

	public void setBackgroundForBgItemOrigin(final Bitmap bitmap) {
		UtilLib.getInstance().handlerDoWork(new IHandler() {
			// Starts as the given bitmap, so bitmaps no wider than an item are shown unchanged.
			Bitmap newBitmap = bitmap;

			@Override
			public void doWork() {
				if (bitmap.getWidth() > widthLayoutItem) {
					// Keeps the aspect ratio: a 1000 by 750 bitmap with items 184 wide gives 184 *
					// 750 / 1000 = 138.
					int heightTmp = widthLayoutItem * bitmap.getHeight() / bitmap.getWidth();
					newBitmap = UtilLib.getInstance().getResizedBitmap(bitmap, heightTmp, widthLayoutItem);
				}
				bgOriginFilter.setImageBitmap(newBitmap);
			}
		});
	}

	/**
	 * When the panel is visible, cancels and returns true to mark the back press as consumed;
	 * otherwise it returns false and changes nothing.
	 */
	public boolean onBackPressed() {
		if (layoutListFilter.getVisibility() == View.VISIBLE) {
			filterCancel();
			return true;
		}
		return false;
	}
}
