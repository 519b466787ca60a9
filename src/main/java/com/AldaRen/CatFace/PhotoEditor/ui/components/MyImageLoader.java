package com.AldaRen.CatFace.PhotoEditor.ui.components;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

/**
 * Downloads images through an off-screen ImageView, so the loaded bitmap comes back only
 * through the listener.
 */
public class MyImageLoader {
	private static ImageView mFakeImage;

	public static ImageView getSingleFakeImage(Activity activity, String url) {

		ImageSize targetImageSize = new ImageSize(0, 0);

		// A new view is made for each new url: the loader cancels an earlier task bound to the
		// same view, so a download of another url must not take over the view of one still running.
		if (mFakeImage == null || !url.equals(mFakeImage.getTag())) {
			mFakeImage = new ImageView(activity);
			mFakeImage.setLayoutParams(new ViewGroup.LayoutParams(targetImageSize
					.getWidth(), targetImageSize.getHeight()));
			mFakeImage.setTag(url);
		}

		return mFakeImage;
	}

	private static void iniImageLoader(Activity mActivity) {
		// Configures the shared loader only once: ten threads, disk caching, a 10 s connect
		// timeout and a 20 s read timeout.
		if (!ImageLoader.getInstance().isInited()) {
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.cacheOnDisk(true).build();

			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
					mActivity)
					.threadPoolSize(10)
					.imageDownloader(
							new BaseImageDownloader(mActivity, 10000, 20000))
					.defaultDisplayImageOptions(options).writeDebugLogs()
					.build();

			ImageLoader.getInstance().init(config);
		}
	}

	public static void download(final Activity mActivity, String url,
			FakeImageSimpleImageLoadingListener mImageLoadingListener,
			ImageLoadingProgressListener mImageLoadingProgressListener) {
		iniImageLoader(mActivity);
		// Passing null options uses the defaults set above.
		ImageLoader.getInstance().displayImage(url,
				getSingleFakeImage(mActivity, url), null, mImageLoadingListener, mImageLoadingProgressListener);
	}
}
