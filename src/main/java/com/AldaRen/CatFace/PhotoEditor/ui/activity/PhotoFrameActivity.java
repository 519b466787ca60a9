/*
 * Lets the user pick a photo frame on a two-page pager: page 0 lists frame categories and page 1
 * lists the frames of the chosen category. The category data comes either from a web service or
 * from JSON cached in shared preferences. The cache counter, network availability and whether a
 * cache exists decide which source is used, and every successful download refreshes the cache. The
 * page fragments report clicks through onPassDataToActivity. A category click stores the category
 * and moves to page 1. A frame click first makes sure write-storage permission is granted, then
 * downloads the frame image with Glide, saves it as a PNG and finishes with the path, category and
 * frame type as the result.
 */
package com.AldaRen.CatFace.PhotoEditor.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.AldaRen.CatFace.PhotoEditor.AppConst;
import com.AldaRen.CatFace.PhotoEditor.AppUtils;
import com.AldaRen.CatFace.PhotoEditor.R;
import com.AldaRen.CatFace.PhotoEditor.ui.custom.NonSwipeableViewPager;
import com.AldaRen.CatFace.PhotoEditor.ui.fragment.FrameCategoryFragment;
import com.AldaRen.CatFace.PhotoEditor.ui.fragment.ListFrameFragment;
import com.AldaRen.CatFace.PhotoEditor.ui.interfaces.ICommunicateActivity;
import com.AldaRen.CatFace.PhotoEditor.ui.interfaces.Redirect;
import com.bazooka.networklibs.core.model.Data;
import com.bazooka.networklibs.core.model.PhotoFrames;
import com.bazooka.networklibs.core.network.NetResponse;
import com.bazooka.networklibs.core.network.NetworkCallback;
import com.bazooka.networklibs.core.network.NetworkError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;

import java.util.List;
import java.util.Locale;

import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.CacheCounter;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.T;
import mylibsutil.util.UtilLib;

public class PhotoFrameActivity extends BaseActivity implements ICommunicateActivity {
    private static final String TAG = "PhotoFrameActivity";
    /**
     * Request code for the write-storage prompt; onRequestPermissionsResult matches it to resume
     * the pending frame download.
     */
    private static final int REQUEST_WRITE_STORAGE = 1212;

    @Bind(R.id.image_back)      ImageView buttonBackHome;
    @Bind(R.id.text_action_bar_title)   TextView textTitle;
    @Bind(R.id.view_shadow_top_common)  View viewShadow;
    @Bind(R.id.pager_frames)    NonSwipeableViewPager mViewPager;

    private List<PhotoFrames> arrData;
    /**
     * Page count reported by the adapter: index 0 is the category page and index 1 is the frame
     * list.
     */
    private static final int MAX_PAGE = 2;
    /**
     * Set by a category click and read for the page-1 title, the result extra and
     * getDataFromActivity; it stays null until a category is clicked.
     */
    private PhotoFrames mPhotoCategorySelected;
    /**
     * The clicked frame and its position are kept in fields so the permission callback can start
     * the download once the user grants access.
     */
    private PhotoFrames mPhotoFrameSelected;
    private int mPhotoFramePosition;
    /**
     * Last JSON read from preferences; an empty string means nothing is cached.
     */
    private String mJsonCached;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A screen recreated while the storage prompt shows keeps the pick that the grant saves.
        if (savedInstanceState != null) {
            // These keys must match the ones written in onSaveInstanceState.
            mPhotoCategorySelected = (PhotoFrames) savedInstanceState.getSerializable("BUNDLE_KEY_FRAME_SELECTED");
            mPhotoFrameSelected = (PhotoFrames) savedInstanceState.getSerializable("KEY_PHOTO_FRAME_ITEM");
            mPhotoFramePosition = savedInstanceState.getInt("KEY_PHOTO_FRAME_POSITION");
        }
        setContentView(R.layout.activity_photo_frame);
        // Binding has to follow setContentView because the views are looked up in the inflated
        // layout; before this call every bound field is null.
        ButterKnife.bind(this);

        setPageTitle(getString(R.string.text_title_photo_frames));

        // Routes the back arrow through onBackPressed, so on page 1 it returns to the categories
        // instead of closing the screen.
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(buttonBackHome, new OnCustomClickListener() {
            @Override
            public void OnCustomClick(View v, MotionEvent event) {
                onBackPressed();
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 shows the fixed title and page 1 shows the category name; with no
                // category chosen yet, the title is left unchanged.
                if (position == 0) {
                    setPageTitle(getString(R.string.text_title_photo_frames));
                } else {
                    if (mPhotoCategorySelected != null) {
                        setPageTitle(mPhotoCategorySelected.getName());
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Counts this opening under "CACHE_FRAMES_COUNTER" with the reload point from AppConst;
        // IsReload then says whether this opening should refetch.
        CacheCounter.getInstance().countOpenApp("CACHE_FRAMES_COUNTER", AppConst.RELOAD_FRAMES_TIME_POINT);
        // Reload while online fetches from the network; reload while offline, or no reload at all,
        // reads the cache, which itself falls back to the network when empty.
        if (CacheCounter.getInstance().IsReload()) {
            if (UtilLib.getInstance().haveNetworkConnection(this)) {
                getListCategoryFrames();
            } else {
                loadDataFromCache();
            }
        } else {
            loadDataFromCache();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("BUNDLE_KEY_FRAME_SELECTED", mPhotoCategorySelected);
        outState.putSerializable("KEY_PHOTO_FRAME_ITEM", mPhotoFrameSelected);
        outState.putInt("KEY_PHOTO_FRAME_POSITION", mPhotoFramePosition);
    }

    private void loadDataFromCache() {
        // Load saved data
        mJsonCached = SharePrefUtils.getString("CACHE_FRAMES", "");
        // With no cache, the list is fetched if online; offline, there is nothing to show, so a
        // toast is shown and the screen closes.
        if (TextUtils.isEmpty(mJsonCached)) {
            if (UtilLib.getInstance().haveNetworkConnection(this)) {
                getListCategoryFrames();
            } else {
                T.show(R.string.message_not_connect_network);
                finish();
            }
        } else {
            L.d(TAG, "LOAD [PHOTO FRAMES] FROM CACHED");
            Gson gson = new Gson();
            // The cache holds a whole Data object written with toJson in getListCategoryFrames, so
            // it parses back into the same class.
            Data cachedData = gson.fromJson(mJsonCached, Data.class);
            arrData = cachedData.getListPhotoFrames();
            setFramesAdapter();
        }
    }

    private void setPageTitle(String title) {
        textTitle.setText(title);
    }

    @Override
    public void onBackPressed() {
        // Back on the category page cancels the pick; on the frame list it only returns to page 0.
        if (mViewPager.getCurrentItem() == 0) {
            setResult(RESULT_CANCELED);
            finish();
        } else {
            mViewPager.setCurrentItem(0);
        }
    }

    private void cacheFramesData(String json) {
        // Stored under "CACHE_FRAMES", the key that loadDataFromCache and the failure callback
        // read back.
        SharePrefUtils.putString("CACHE_FRAMES", json);
    }

    private void getListCategoryFrames() {
        L.d(TAG, "getListCategoryFrames STARTING...");
        // The loading dialog shown here is hidden in both the success and the failure callback.
        UtilLib.getInstance().showLoading(this);

        // The request carries the current locale in lower case as its second argument.
        getWebService().getListPhotoFrames("App/PhotoEditor/PhotoFrames/CatFace_ALDAREN_PhotoFrames.php",
                AppUtils.getCurrentLocale().toLowerCase())
            .enqueue(new NetworkCallback<NetResponse<Data>>() {
                @Override
                public void onSuccess(NetResponse<Data> response) {
                    UtilLib.getInstance().hideLoading();
                    Data data = response.getData();
                    arrData = data.getListPhotoFrames();

                    // Save data to cache
                    Gson gson = new Gson();
                    // The whole Data object is serialized, not just the list, so the cache readers
                    // can parse it back as Data.
                    String json = gson.toJson(data);
                    cacheFramesData(json);

                    setFramesAdapter();
                }

                @Override
                public void onFailed(NetworkError error) {
                    L.d(TAG, "getListCategoryFrames failed > " + error.getMessage());
                    UtilLib.getInstance().hideLoading();

                    // Load photo frames from cached
                    mJsonCached = SharePrefUtils.getString("CACHE_FRAMES", "");
                    if (!TextUtils.isEmpty(mJsonCached)) {
                        L.d(TAG, "LOAD PHOTO FRAMES FROM CACHED");
                        Gson gson = new Gson();
                        Data cachedData = gson.fromJson(mJsonCached, Data.class);
                        arrData = cachedData.getListPhotoFrames();
                        setFramesAdapter();
                    } else {
                        T.show(R.string.message_not_connect_network);
                        finish();
                    }
                }
            });
    }

    private void setFramesAdapter() {
        // Frame category fragment at index 0 of the pager, frame list at index 1
        if (arrData != null && !arrData.isEmpty()) {
            FragmentPagerAdapter adapter = new ListCategoryFrameAdapter(getSupportFragmentManager());
            mViewPager.setAdapter(adapter);
        }
    }

    private void nextToListFrame() {
        // Moving to page 1 fires onPageSelected, which sets the category name as the title.
        mViewPager.setCurrentItem(1);
    }

    /**
     * The caller reads these three extras by key: the saved PNG path, the chosen category and the
     * frame type.
     */
    private void finishActivityAndReturn(String path, int typeFrame) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("BUNDLE_KEY_FRAME_PATH", path);
        returnIntent.putExtra("BUNDLE_KEY_FRAME_SELECTED", mPhotoCategorySelected);
        returnIntent.putExtra("BUNDLE_KEY_PHOTO_FRAME_TYPE", typeFrame);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    private void savePhotoFrameToTemp(final PhotoFrames itemToSave, final int position) {
        // Makes sure the frames folder exists before the bitmap is written.
        String rootPath = AppConst.ROOT_SAVE_FRAMES;
        ExtraUtils.createFolder(rootPath);

        UtilLib.getInstance().showLoadingWithMessage(this, getString(R.string.message_download));

        // The URL is built from the frame's folder and the clicked position, so position 3 gives a
        // file named frame3.png; Locale.US keeps the digits ASCII.
        String urlImage = String.format(Locale.US, "http://203.0.113.10/App/PhotoEditor/PhotoFrames/%s/frame%d.png",
                itemToSave.getFolder(), position);
        Glide.with(this)
                .load(urlImage)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        UtilLib.getInstance().hideLoading();
                        // The local target fills the same folder and position into the AppConst
                        // path pattern.
                        String targetPath = String.format(Locale.getDefault(), AppConst.SAVE_PHOTO_FRAMES_PATH,
                                itemToSave.getFolder(), position);
                        boolean isSuccess = ExtraUtils.saveBitmapToPNG(resource, targetPath);
                        // The screen finishes only after a successful save; a failed write shows a
                        // toast and stays open so another frame can be picked.
                        if (isSuccess) {
                            finishActivityAndReturn(targetPath, itemToSave.getTypeFrame());
                        } else {
                            T.show(R.string.error_save_image);
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        UtilLib.getInstance().hideLoading();
                        T.show(R.string.error_save_image);
                    }

                    // Also hides the dialog when Glide clears the request, so the loading dialog
                    // is not left on screen.
                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        UtilLib.getInstance().hideLoading();
                    }
                });
    }

    @Override
    public void onPassDataToActivity(Redirect redirect, Object data, int position) {
        // Data that is not a PhotoFrames is ignored, and Redirect values other than these two fall
        // through the switch.
        if (data instanceof PhotoFrames) {
            switch (redirect) {
                case FRAME_CATEGORY_CLICK:
                    mPhotoCategorySelected = (PhotoFrames) data;
                    nextToListFrame();
                    break;
                case PHOTO_FRAME_ITEM_CLICK:
                    mPhotoFrameSelected = (PhotoFrames) data;
                    // The pick is stored before the permission check so the grant callback can
                    // download the same frame.
                    mPhotoFramePosition = position;

                    // When permission is missing, a request is fired and the download waits for
                    // onRequestPermissionsResult.
                    if (isPermissionAllow(REQUEST_WRITE_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        // Save frame to temp path
                        savePhotoFrameToTemp(mPhotoFrameSelected, mPhotoFramePosition);
                    }
                    break;
            }
        }
    }

    @Override
    public Object getDataFromActivity() {
        // Returns null until a category has been clicked.
        return mPhotoCategorySelected;
    }

    /**
     * Returns true when the permission is already held; otherwise it fires the request with
     * reqCode and returns false.
     */
    boolean isPermissionAllow(int reqCode, String deniedPer) {
        if (AppUtils.isPermissionAllow(this, deniedPer)) {
            return true;
        }
        AppUtils.requestPermission(this, deniedPer, reqCode);
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode){
            case REQUEST_WRITE_STORAGE:
                // Checks the permission's actual state instead of reading grantResults.
                if (AppUtils.isPermissionAllow(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // Save frame to temp path
                    savePhotoFrameToTemp(mPhotoFrameSelected, mPhotoFramePosition);
                } else {
                    // A rationale flag of true after a denial means the system will still prompt,
                    // so the dialog re-asks; false means further prompts will not appear, so the
                    // user is sent toward the app settings.
                    if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        showDenyDialog(Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_WRITE_STORAGE);
                    } else {
                        openAppSettings();
                    }
                }
                break;
        }
    }

    private void showDenyDialog(final String permission, final int reqCode) {
        AppUtils.showDenyDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The request is made again with the same code, so its result comes back to
                // onRequestPermissionsResult.
                AppUtils.requestPermission(PhotoFrameActivity.this, permission, reqCode);
            }
        }, null);
    }

    private void openAppSettings() {
        AppUtils.showRememberDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens the system settings page for this app's own package.
                ExtraUtils.openAppSettings(PhotoFrameActivity.this, PhotoFrameActivity.this.getPackageName());
            }
        }, null);
    }

    private class ListCategoryFrameAdapter extends FragmentPagerAdapter {

        public ListCategoryFrameAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment for that position exists yet,
            // and arrData is handed over at that moment.
            return position == 0 ? FrameCategoryFragment.newInstance(arrData, PhotoFrameActivity.this)
                    : ListFrameFragment.newInstance(PhotoFrameActivity.this);
        }

        @Override
        public int getCount() {
            return MAX_PAGE;
        }
    }
}
