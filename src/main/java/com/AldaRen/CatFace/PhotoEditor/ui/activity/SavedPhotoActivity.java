/*
 * Reads the saved path once in onCreate and keeps it for Share. The share text is the locale's
 * share message followed by the store link and this package name, the same message the photo
 * detail screen sends.
 */
package com.AldaRen.CatFace.PhotoEditor.ui.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.AldaRen.CatFace.PhotoEditor.AppConst;
import com.AldaRen.CatFace.PhotoEditor.AppUtils;
import com.AldaRen.CatFace.PhotoEditor.R;

import mylibsutil.util.UtilLib;

/**
 * Shows the photo just saved (BUNDLE_KEY_PHOTO_SAVED_PATH). Share sends it with the store link;
 * Home returns to the existing menu screen.
 */
public class SavedPhotoActivity extends AppCompatActivity implements View.OnClickListener {
    private String mPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_photo);
        mPath = getIntent().getStringExtra(AppConst.BUNDLE_KEY_PHOTO_SAVED_PATH);
        ((ImageView) findViewById(R.id.imagePhoto)).setImageBitmap(BitmapFactory.decodeFile(mPath));
        findViewById(R.id.buttonShare).setOnClickListener(this);
        findViewById(R.id.buttonHome).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.buttonShare) {
            String msg = AppConst.BASE_GOOGLE_PLAY + getPackageName();
            msg = (AppUtils.isLocaleVn() ? AppConst.MESSAGE_SHARE_VI : AppConst.MESSAGE_SHARE) + msg;
            UtilLib.getInstance().shareImageAndText(this, mPath, getString(R.string.app_name), msg);
        } else {
            Intent intent = new Intent(this, MenuActivity.class);
            // CLEAR_TOP finishes every activity above the existing MenuActivity; SINGLE_TOP hands
            // that activity the intent through onNewIntent instead of recreating it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            // This screen closes in either case, even when no MenuActivity was below it and a new
            // one starts.
            finish();
        }
    }
}
