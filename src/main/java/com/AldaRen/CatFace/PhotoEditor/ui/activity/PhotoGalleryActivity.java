/*
 * Shows the saved photos in a grid once read-storage permission is granted, asking for it or
 * explaining a denial otherwise. The file list is read on a worker thread and handed to the grid
 * adapter on the UI thread. A missing or empty folder shows a toast and closes the screen. Tapping
 * a photo opens PhotoDetailActivity with its path and the full list. A public static flag checked
 * in onResume forces one reload, and an ad view is added to the ad container.
 */
package com.AldaRen.CatFace.PhotoEditor.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.AldaRen.CatFace.PhotoEditor.AppConst;
import com.AldaRen.CatFace.PhotoEditor.AppUtils;
import com.AldaRen.CatFace.PhotoEditor.R;
import com.AldaRen.CatFace.PhotoEditor.ui.adapter.GalleryAdapter;
import com.google.android.gms.ads.AdSize;

import dg.admob.CustomNativeExpressAdView;

import java.io.File;
import java.io.FilenameFilter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import mylibsutil.util.L;
import mylibsutil.util.T;

public class PhotoGalleryActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        ActivityCompat.OnRequestPermissionsResultCallback {
    private static final String TAG = "PhotoGalleryActivity";
    /**
     * Request code for the read-storage prompt, matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_SHOW_PHOTO = 1111;

    @Bind(R.id.layoutAdmob) LinearLayout mLayoutAds;
    @Bind(R.id.text_action_bar_title)   TextView textTitle;
    @Bind(R.id.image_back)      ImageView buttonBackHome;
    @Bind(R.id.view_shadow_top_common)  View viewShadow;
    @Bind(R.id.grid_gallery_photo)  GridView gridPhoto;

    /**
     * Holds the listed files as an ArrayList, which the adapter shows and which is passed as a
     * Serializable to the detail screen.
     */
    private List<File> mPhotoFiles;

    /**
     * Any code can set this flag; onResume reloads the grid once and then resets it to false.
     */
    public static boolean FILE_CHANGED = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_gallery);
        ButterKnife.bind(this);

        textTitle.setText(R.string.text_title_gallery);
        gridPhoto.setOnItemClickListener(this);
        gridPhoto.setNumColumns(AppConst.COLUMNS_GRID_GALLERY);

        // Check Permission
        if (AppUtils.isPermissionAllow(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // The files are read only when permission is held; otherwise the list is loaded from
            // the permission callback.
            reloadPhoto();
        } else {
            requestPermission();
        }

        CustomNativeExpressAdView.addNativeExpressAdViewForLayoutAds(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                new AdSize(AdSize.FULL_WIDTH, 100), mLayoutAds);
    }

    private void requestPermission() {
        AppUtils.requestPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE, REQUEST_CODE_SHOW_PHOTO);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Checks the permission's state again instead of reading grantResults.
        if (requestCode == REQUEST_CODE_SHOW_PHOTO) {
            if (AppUtils.isPermissionAllow(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                reloadPhoto();
            } else {
                // No rationale after a denial means further prompts will not appear, so the
                // remember dialog is shown; otherwise the deny dialog offers to ask again.
                if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    L.e(TAG, "Click button REMEMBER DENIED");
                    AppUtils.showRememberDialog(this);
                } else {
                    showDenyDialog();
                    L.e(TAG, "DENIED");
                }
            }
        }
    }

    private void showDenyDialog() {
        AppUtils.showDenyDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestPermission();
            }
        });
    }

    private void reloadPhoto() {
        try {
            showListPhoto();
        } catch (Exception e) {
            e.printStackTrace();
            T.show("" + e.getMessage());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        L.d(TAG, "FILE CHANGED: " + FILE_CHANGED);
        // The grid is reloaded first and the flag is cleared afterwards, so the next resume does
        // not reload again unless the flag is set anew.
        if (FILE_CHANGED) {
            reloadPhoto();
            FILE_CHANGED = false;
        }
    }

    private void showListPhoto() {
        // Load the saved images off the UI thread, then fill the grid
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Directory listing is disk I/O, so it runs on the worker thread.
                final File[] files = getListImageFromSDCard();

                // The grid and toasts must be touched on the main thread, so the result is posted
                // back there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null array means the folder is missing; it is handled like an empty
                        // folder, with a toast and closing the screen.
                        if (files != null && files.length > 0) {
                            // Copied into an ArrayList because the list from Arrays.asList has a
                            // fixed size and the detail screen casts the field to Serializable.
                            mPhotoFiles = new ArrayList<>(Arrays.asList(files));
                            GalleryAdapter adapter = new GalleryAdapter(PhotoGalleryActivity.this, mPhotoFiles);
                            gridPhoto.setAdapter(adapter);

                            L.d(TAG, "showListPhoto: DONE " + mPhotoFiles.size());
                        } else {
                            T.show(R.string.message_no_photo);
                            finish();
                        }
                    }
                });
            }
        }).start();
    }

    private File[] getListImageFromSDCard() {
        String path = AppConst.PATH_FILE_SAVE_PHOTO;
        File directory = new File(path);
        if (directory.exists()) {
            File[] files = directory.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    // Accept only files with an image extension
                    for (String ext : AppConst.IMAGE_ACCEPT_EXTENSIONS) {
                        // The extension check is case-sensitive, so a name ending in ".JPG"
                        // matches only if that exact extension is in the list.
                        if (name.endsWith(ext)) {
                            return true;
                        }
                    }

                    return false;
                }
            });
            if (files != null) {
                List<File> list = Arrays.asList(files);
                // Arrays.asList is a view over the array, so reversing it reverses the files array
                // itself: listFiles giving [a, b, c] returns [c, b, a].
                Collections.reverse(list);
            }
            return files;
        }
        return null;
    }

    @OnClick({R.id.image_back})
    public void onClick(View view) {
        onBackPressed();
    }

    private void gotoPhotoDetail(String imagePathSelected) {
        Bundle bundle = new Bundle();
        bundle.putString("IMAGE_SELECTED", imagePathSelected);
        // Passes the whole list so the detail screen receives every photo along with the selected
        // one.
        bundle.putSerializable("LIST_PHOTO", (Serializable) mPhotoFiles);

        Intent intent = new Intent(this, PhotoDetailActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's items are File objects, so the tapped position maps straight to its file.
        File selectedFile = (File) parent.getAdapter().getItem(position);
        gotoPhotoDetail(selectedFile.getAbsolutePath());
    }
}
