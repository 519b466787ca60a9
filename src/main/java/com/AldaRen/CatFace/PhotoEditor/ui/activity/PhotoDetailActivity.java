/*
 * The pager pages straight over mPhotos, the list passed in LIST_PHOTO, so any change to that list
 * must be followed by notifyDataSetChanged. The title and every button act on the file at the
 * pager's current index. Delete removes the file from disk and from the list and raises
 * PhotoGalleryActivity.FILE_CHANGED; the screen closes once no photo is left. Set as wallpaper
 * hands the path to the live wallpaper through shared preferences.
 */
package com.AldaRen.CatFace.PhotoEditor.ui.activity;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.AldaRen.CatFace.PhotoEditor.AppConst;
import com.AldaRen.CatFace.PhotoEditor.AppUtils;
import com.AldaRen.CatFace.PhotoEditor.R;
import com.AldaRen.CatFace.PhotoEditor.ui.livewallpaper.MainLiveWallpaperService;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.UtilLib;

/**
 * Shows the gallery's photo IMAGE_SELECTED within LIST_PHOTO, one per page, with Share, Delete
 * and Set as wallpaper for the photo shown.
 */
public class PhotoDetailActivity extends BaseActivity implements View.OnClickListener {
    private ViewPager mPager;
    private TextView mTextTitle;
    private List<File> mPhotos;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_detail);
        // Unchecked cast: the extra must be a serialized List of File.
        mPhotos = (List<File>) getIntent().getSerializableExtra("LIST_PHOTO");
        String selected = getIntent().getStringExtra("IMAGE_SELECTED");

        mTextTitle = findViewById(R.id.text_action_bar_title);
        mPager = findViewById(R.id.pager_photo_detail);
        mPager.setAdapter(new PhotoPagerAdapter());
        // There is no break, so if two entries match the last one wins; with no match the pager
        // stays on page 0.
        for (int i = 0; i < mPhotos.size(); i++) {
            if (mPhotos.get(i).getAbsolutePath().equals(selected)) {
                mPager.setCurrentItem(i);
            }
        }
        // Added after setCurrentItem, so the first title comes from the direct call below, not
        // from this listener.
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle();
            }
        });
        showTitle();

        findViewById(R.id.image_back).setOnClickListener(this);
        findViewById(R.id.button_share).setOnClickListener(this);
        findViewById(R.id.button_delete).setOnClickListener(this);
        findViewById(R.id.button_set_wallpaper).setOnClickListener(this);
    }

    private void showTitle() {
        mTextTitle.setText(mPhotos.get(mPager.getCurrentItem()).getName());
    }

    @Override
    public void onClick(View v) {
        // Read before the switch; Back does not use it.
        File photo = mPhotos.get(mPager.getCurrentItem());
        switch (v.getId()) {
            case R.id.image_back:
                onBackPressed();
                break;
            case R.id.button_share:
                // The message is the locale's share text followed by the store link with this
                // package name appended.
                UtilLib.getInstance().shareImageAndText(this, photo.getAbsolutePath(), getString(R.string.app_name),
                        (AppUtils.isLocaleVn() ? AppConst.MESSAGE_SHARE_VI : AppConst.MESSAGE_SHARE)
                                + AppConst.BASE_GOOGLE_PLAY + getPackageName());
                break;
            case R.id.button_delete:
                photo.delete();
                PhotoGalleryActivity.FILE_CHANGED = true;
                // Removed by File equality, which compares paths.
                mPhotos.remove(photo);
                if (mPhotos.isEmpty()) {
                    finish();
                } else {
                    // The pager keeps the index, which now holds the next photo (the previous one
                    // when the last was deleted).
                    mPager.getAdapter().notifyDataSetChanged();
                    showTitle();
                }
                break;
            case R.id.button_set_wallpaper:
                // Stored before the chooser opens, under the key the wallpaper service defines.
                SharePrefUtils.putString(MainLiveWallpaperService.KEY_SAVE_PATH_PHOTO_BACKGROUND, photo.getAbsolutePath());
                // Opens the system live wallpaper preview with MainLiveWallpaperService
                // preselected; the user confirms there.
                Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                        new ComponentName(this, MainLiveWallpaperService.class));
                startActivity(intent);
                break;
        }
    }

    private class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mPhotos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A page's key is the ImageView itself, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(PhotoDetailActivity.this);
            // Glide loads the file into the view in the background, tied to this activity's
            // lifecycle.
            Glide.with(PhotoDetailActivity.this).load(mPhotos.get(position)).into(image);
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages that leave the pager's range are dropped from the container.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Rebuild every page after a delete.
            return POSITION_NONE;
        }
    }
}
